package com.bradetro.noizemeter.utils.record

import com.bradetro.noizemeter.utils.kissfft.ProcessBufferList
import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.record.source.AudioSource
import com.bradetro.noizemeter.utils.record.target.RecordTarget

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class FileAudioRecorder(private val source: AudioSource) : AudioRecorder {

    private val amplitudeRelay: PublishProcessor<ProcessResult> = PublishProcessor.create()
    private var subscriptions: CompositeDisposable = CompositeDisposable()
    private val processBufferList : ProcessBufferList = ProcessBufferList(32)

    var trackf : Float = 0f
        private set

    var terzw : Int = 0

    override fun setScale(scale: FftScale) {
    }

    override fun startRecord(target: RecordTarget) {
        // The target starts on subscription and stores each chunk before it is processed;
        // target.stopRecord runs when the source completes or fails, or the pipeline is disposed.
        subscriptions.add(
            source.observeAudioChunks()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { target.startRecord() }
                .doOnNext { target.addChunk(it) }
                .doFinally(target::stopRecord)
                .subscribe(::onPcmChunkAvailable, ::onError)
        )
    }

    override fun stopRecord() {
        // clear() disposes the pipeline, which stops the target, but leaves the container reusable.
        subscriptions.clear()
    }

    override fun observeAmplitude(): PublishProcessor<ProcessResult> = amplitudeRelay

    override fun setWindow(window: FftWindow) {
        source.window = window
    }

    override fun setFftSize(size: FftSize) {
        source.fftSize = size
    }

    private fun onPcmChunkAvailable(data : PcmChunk)
    {
        // Takes a slot from the list created with 32 entries, rather than allocating a result per
        // chunk.
        val slot: ProcessResult = processBufferList.addslot()
        // The window is passed by ordinal, and the whole buffer length is processed.
        slot.ReUse(data.buffer, data.buffer.size, source.rate, trackf, source.window.ordinal, terzw)
        processBufferList.notify_new_buffer()
        amplitudeRelay.onNext(slot)

    }

    /**
     * Errors are only logged here; the pipeline's doFinally stops the target.
     */
    private fun onError(error: Throwable) {
        Timber.w(error)
    }
}
