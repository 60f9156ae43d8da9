/*
 * Plays one Record at a time on a single MediaPlayer, and bound clients get a Binder implementing
 * AudioPlayer that forwards each call here. Seeking and the progress stream both work in percent
 * of currentRecord's duration, so with no current record rewind does nothing and progress reads 0.
 */
package com.bradetro.noizemeter.utils

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.support.v4.content.FileProvider
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordList.data.AudioPlayer
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class RecordPlayerService : Service() {
    private val mediaPlayer = MediaPlayer()
    private var currentRecord: Record? = null
    /**
     * Becomes true only in the prepared listener, not when play is called, and false on stop or
     * destroy.
     */
    private var isPlaying: Boolean = false

    private var progressSubscription: Disposable? = null
    private var completionSubscription: Disposable? = null

    override fun onBind(intent: Intent?): RecordPlayerBinder {
        return RecordPlayerBinder(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        progressSubscription?.dispose()
        completionSubscription?.dispose()
        currentRecord = null
        isPlaying = false
        mediaPlayer.release()
    }

    class RecordPlayerBinder(private val service: RecordPlayerService) : Binder(), AudioPlayer {
        override fun play(record: Record) = service.play(record)
        override fun rewind(percent: Int) = service.rewind(percent)
        override fun observeProgress(onProgressChanged: (Int) -> Unit) =
            service.observeProgress(onProgressChanged)

        override fun observeCompletion(onComplete: () -> Unit) =
            service.observeCompletion(onComplete)

        override fun stop() = service.stop()
        override fun isPlaying() = service.isPlaying()
    }

    fun play(record: Record) {
        currentRecord = record
        mediaPlayer.reset()
        mediaPlayer.setOnPreparedListener {
            it.start()
            isPlaying = true
        }
        // record.fileUri is used as a file path and turned into a content URI through the
        // FileProvider authority.
        val uri = FileProvider.getUriForFile(
            this@RecordPlayerService,
            "com.dbmeterpro.dbmeter.fileprovider",
            File(record.fileUri)
        )
        mediaPlayer.setDataSource(this@RecordPlayerService, uri)
        mediaPlayer.prepareAsync()
    }

    fun stop() {
        progressSubscription?.dispose()
        mediaPlayer.stop()
        currentRecord = null
        isPlaying = false
    }

    fun rewind(percent: Int) {
        currentRecord?.let {
            // With duration 30, one percent is 30*1000/100 = 300, so percent 50 seeks to 15000 ms.
            val position: Int = (it.duration * 1000 / 100) * percent
            mediaPlayer.seekTo(position)
        }
    }

    fun observeProgress(onProgressChanged: (Int) -> Unit) {
        // Polls every 100 ms from subscription onward, computing the percent off the main thread
        // and delivering it on the main thread; stop disposes it.
        this.progressSubscription = Flowable.interval(0, 100, TimeUnit.MILLISECONDS)
            .map {
                return@map currentRecord?.let {
                    // One percent of the duration in ms: position 15000 over 300.0 rounds to 50,
                    // and duration 0 yields 0 rather than dividing by zero.
                    val duration = it.duration * 1000 / 100.0
                    return@let if (duration > 0) {
                        (mediaPlayer.currentPosition / duration).roundToInt()
                    } else {
                        0
                    }
                } ?: 0
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onProgressChanged.invoke(it) }
    }

    fun observeCompletion(onComplete: () -> Unit) {
        // Replaces any earlier completion listener on the shared player.
        mediaPlayer.setOnCompletionListener { onComplete.invoke() }
    }

    fun isPlaying() = isPlaying
}
