/*
 * Lists what the chart presenter can change on its screen: settings, recording state, the dB
 * readout, menus and the low-memory notice.
 */
package com.bradetro.noizemeter.screens.chart

import com.bradetro.noizemeter.common.arch.View
import com.bradetro.noizemeter.utils.record.FftScale
import com.bradetro.noizemeter.utils.record.FftWindow

interface ChartView : View {

    fun setCurrentDbValue(value: Int)

    fun setRecording(isRecording: Boolean)

    fun setWindow(currentWindow: FftWindow)

    fun setScale(currentScale: FftScale)

    /**
     * Takes the FFT size already formatted as text.
     */
    fun setSize(size: String)

    fun setPeaks(currentPeak: FftPeak)

    fun showMenu()

    fun showBottomBtnBar()

    fun hideBottomBtnBar()

    fun showLowMemoryMessage()

    fun setMaxFrequency()
}
