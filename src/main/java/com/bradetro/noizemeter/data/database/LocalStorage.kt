/*
 * Declares the contract for settings and flags kept on the device: purchase state per sku, chart
 * and FFT preferences, several shown-once flags, the calibration unit, rating state and counters.
 * spectrumClick is read-only here, so its value changes only through saveSpectrumClick.
 */
package com.bradetro.noizemeter.data.database

import com.bradetro.noizemeter.screens.chart.FftPeak
import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow

interface LocalStorage {

    fun clearDatabase()

    /**
     * Purchase state is stored per sku string and written through setIsPurchased.
     */
    fun getPurchased(sku: String): Boolean
    fun setIsPurchased(sku: String, isPurchased: Boolean)

    var autoRotate: Boolean

    var autoPlay: Boolean

    var isLogarithmic: Boolean

        var window: FftWindow

        var bufferSize: FftSize

    var responseTime: ResponseTime

    var peak: FftPeak

    fun getIsSpectrumProHadBeenShown(): Boolean
    fun setIsSpectrumProHadBeenShown(spectrumProHadBeenShown: Boolean)

    fun getIsNoizemeterProHadBeenShown(): Boolean
    fun setIsNoizemeterProHadBeenShown(noizemeterProHadBeenShown: Boolean)

    var calibrationUnit: Int

    fun getIsHintShown(): Boolean
    fun setIsHintShown(hintShown: Boolean)

    val spectrumClick: Int

    fun saveSpectrumClick(clickNum: Int)

    fun getRateDialogHadBeenShown(): Boolean

    fun setRateDialogHadBeenShown(show: Boolean)

    var appHasBeenRated: Boolean
    var startCount: Int

    fun getIsShowPremium(): Boolean
    fun setIsShowPremium(showPremium: Boolean)
}
