/*
 * Declares a recorder that starts and stops recording into a target, streams FFT results as a
 * Flowable, and takes window, size and scale settings.
 */
package com.bradetro.noizemeter.utils.record

import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.record.target.RecordTarget

import io.reactivex.Flowable

interface AudioRecorder {

    fun startRecord(target: RecordTarget)

    fun stopRecord()

    fun observeAmplitude(): Flowable<ProcessResult>

    fun setWindow(window: FftWindow)

    fun setFftSize(size: FftSize)

    fun setScale(scale: FftScale)
}
