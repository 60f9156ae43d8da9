/*
 * Display contract that the home screen's logic drives. It pushes meter readings, timer text, FFT
 * peaks and recording state into the view, and asks the view to show dialogs and saving progress.
 */
package com.bradetro.noizemeter.screens.home

import com.bradetro.noizemeter.common.arch.View
import com.bradetro.noizemeter.screens.chart.FftPeak

interface HomeView : View {
    fun setTimerText(text: String)

    fun setPeaks(peak: FftPeak)

    fun setWaveProgress(progress: Long)

    /**
     * The type tells the view whether the number is a peak or an average reading.
     */
    fun setCentralValue(value: Int, type: ValueType)

    fun setLeftValue(value: Int)

    fun setRightValue(value: Int, type: ValueType)

    fun setVolumeDescription(stringId: Int)

    fun setRecordButtonImage(isRecording: Boolean)

    fun setWeighingType(currentWeightType: WeightType)

    fun showMsg(msg: String?)

    fun showNameRecordDialog()

    fun startRecord()

    fun stopRecord()

    fun animateSave()

    fun showSavingProgress()

    fun hideSavingProgress()

    fun showRateDialog()

}
