/*
 * Bound service that owns one audio source and one file recorder and hands both to clients through
 * the LocalBinder that onBind returns along with the source's sample rate. The service keeps the
 * start and stop timestamps and the recording flag so the binder can report them; -1 means unset.
 * Window, FFT size, scale and the amplitude stream are passed straight through to the recorder.
 */
package com.bradetro.noizemeter.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.record.FftScale
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow
import com.bradetro.noizemeter.utils.record.FileAudioRecorder
import com.bradetro.noizemeter.utils.record.source.AudioSource
import com.bradetro.noizemeter.utils.record.source.KissAudioSource
import com.bradetro.noizemeter.utils.record.target.PcmFileRecordTarget

import io.reactivex.Flowable

import java.io.File

class AudioRecordService : Service() {

    private val audioSource: AudioSource = KissAudioSource()
    private val recorder: com.bradetro.noizemeter.utils.record.AudioRecorder = FileAudioRecorder(audioSource)
    var isRecording = false
    /**
     * -1 marks unset; LocalBinder reports negative values as the current time.
     */
    var startTime: Long = -1
    var stopTime: Long = -1

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder(this, audioSource.rate)
    }

    fun startRecord(file: File) {
        startTime = System.currentTimeMillis()
        // Cleared so a stop time from an earlier session is not reported during a new one.
        stopTime = -1
        isRecording = true
        val pcmRecordTarget = PcmFileRecordTarget(file)
        recorder.startRecord(pcmRecordTarget)
    }

    fun stopRecord() {
        stopTime = System.currentTimeMillis()
        recorder.stopRecord()
        isRecording = false
    }

    fun observeAmplitudeChanges(): Flowable<ProcessResult> = recorder.observeAmplitude()

    fun setWindow(window: FftWindow) {
        recorder.setWindow(window)
    }

    fun setFftSize(size: FftSize) {
        recorder.setFftSize(size)
    }

    fun setScale(scale: FftScale) {
        recorder.setScale(scale)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system does not restart the service if it is killed; clients reach it by binding.
        return Service.START_NOT_STICKY
    }

}
