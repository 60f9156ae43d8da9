/*
 * Binder that clients of AudioRecordService receive. It implements the home screen's AudioRecorder
 * by delegating every call to the service instance, and it carries the sample rate given at bind
 * time.
 */
package com.bradetro.noizemeter.utils

import android.os.Binder

import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.record.FftScale
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow

import io.reactivex.Flowable

import java.io.File

class LocalBinder(private val service: AudioRecordService,
                  override val sampleRate: Int) : Binder(), AudioRecorder {

    override fun startRecord(file: File) {
        service.startRecord(file)
    }

    override fun stopRecord() {
        service.stopRecord()
    }

    override val isRecording: Boolean get() = service.isRecording

    /**
     * While recording, stopTime is still -1, so the stopTime minus startTime reported here grows
     * with the clock; before any start, both report the current time.
     */
    override val startTime: Long get() =
        if (service.startTime < 0) System.currentTimeMillis() else service.startTime

    override val stopTime: Long get() =
        if (service.stopTime < 0) System.currentTimeMillis() else service.stopTime

    override fun observeAmplitude(): Flowable<ProcessResult> = service.observeAmplitudeChanges()

    override fun setWindow(window: FftWindow) {
        service.setWindow(window)
    }

    override fun setFftSize(size: FftSize) {
        service.setFftSize(size)
    }

    override fun setScale(scale: FftScale) {
        service.setScale(scale)
    }

}
