package com.bradetro.noizemeter.screens.calibration

import com.bradetro.noizemeter.common.arch.View

/**
 * Seek bar values are calibration offsets shifted by 30; the presenter converts both ways.
 */
interface CalibrationView: View {

    /**
     * Показать блок с информацией
     */
    fun showInfo()

    /**
     * Настройка Seekbar
     */
    fun initSeekBar(currentValue: Int)

    /**
     * Установить в график максимальный результат
     */
    fun setMax(max: Int)

    /**
     * Установить в график текущий результат
     */
    fun setPeak(peak: Int)

    /**
     * Установить в график средний результат
     */
    fun setAvg(avg: Int)
}
