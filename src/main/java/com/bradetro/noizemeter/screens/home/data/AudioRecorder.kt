/*
 * Recorder contract. startRecord writes audio into the given file, and observeAmplitude streams
 * FFT processing results whose window, size and scale come from the three setters. Recording state
 * and the start and stop times are exposed as properties.
 */
package com.bradetro.noizemeter.screens.home.data

import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.record.FftScale
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow

import io.reactivex.Flowable

import java.io.File

interface AudioRecorder {

    val sampleRate: Int

    val isRecording: Boolean

    val startTime: Long

    val stopTime: Long

    fun startRecord(file: File)

    fun stopRecord()

    fun observeAmplitude(): Flowable<ProcessResult>

    fun setWindow(window: FftWindow)

    fun setFftSize(size: FftSize)

    fun setScale(currentScale: FftScale)

}
