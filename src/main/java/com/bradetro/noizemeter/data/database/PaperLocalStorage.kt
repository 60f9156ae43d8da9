/*
 * Persists each setting and flag under its own key. Getters read straight from Paper and fall back
 * to a fixed default when the key is absent, and setters write straight through, so this class
 * holds no state of its own. The enum settings are stored as FftWindow, FftSize, ResponseTime and
 * FftPeak objects and read back with an enum default.
 */
package com.bradetro.noizemeter.data.database

import com.bradetro.noizemeter.screens.chart.FftPeak
import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow
import io.paperdb.Paper

/**
 * LocalStorage in Paper's default book, one key per setting. Paper must be initialised (App does).
 */
class PaperLocalStorage : LocalStorage {

    /**
     * This is a getter, so each access asks Paper for the default book, and nothing touches Paper
     * while the object is built.
     */
    private val book get() = Paper.book()

    override fun clearDatabase() {
        // Removes every key in the default book, not only this class's keys, so each getter
        // returns its default afterwards; for example, startCount goes back to 0 and autoRotate to
        // true.
        book.destroy()
    }

    /**
     * There is one key per SKU, made of PURCHASED followed by the SKU string; an SKU that was
     * never written reads false.
     */
    override fun getPurchased(sku: String): Boolean = book.read(PURCHASED + sku, false)

    override fun setIsPurchased(sku: String, isPurchased: Boolean) {
        book.write(PURCHASED + sku, isPurchased)
    }

    /**
     * Defaults to true when unset; among the flags here, only the premium one shares that default.
     */
    override var autoRotate: Boolean
        get() = book.read(AUTO_ROTATE, true)
        set(value) { book.write(AUTO_ROTATE, value) }

    override var autoPlay: Boolean
        get() = book.read(AUTO_PLAY, false)
        set(value) { book.write(AUTO_PLAY, value) }

    override var isLogarithmic: Boolean
        get() = book.read(LOGARITHMIC, false)
        set(value) { book.write(LOGARITHMIC, value) }

    override var window: FftWindow
        get() = book.read(WINDOW, FftWindow.Rectangle)
        set(value) { book.write(WINDOW, value) }

    override var bufferSize: FftSize
        get() = book.read(BUFFER_SIZE, FftSize.SMALL)
        set(value) { book.write(BUFFER_SIZE, value) }

    override var responseTime: ResponseTime
        get() = book.read(RESPONSE_TIME, ResponseTime.FAST)
        set(value) { book.write(RESPONSE_TIME, value) }

    override var peak: FftPeak
        get() = book.read(PEAK, FftPeak.MAX)
        set(value) { book.write(PEAK, value) }

    override fun getIsSpectrumProHadBeenShown(): Boolean = book.read(SPECTRUM_PRO_SHOWN, false)

    override fun setIsSpectrumProHadBeenShown(spectrumProHadBeenShown: Boolean) {
        book.write(SPECTRUM_PRO_SHOWN, spectrumProHadBeenShown)
    }

    override fun getIsNoizemeterProHadBeenShown(): Boolean = book.read(NOIZEMETER_PRO_SHOWN, false)

    override fun setIsNoizemeterProHadBeenShown(noizemeterProHadBeenShown: Boolean) {
        book.write(NOIZEMETER_PRO_SHOWN, noizemeterProHadBeenShown)
    }

    override var calibrationUnit: Int
        get() = book.read(CALIBRATION, 0)
        set(value) { book.write(CALIBRATION, value) }

    override fun getIsHintShown(): Boolean = book.read(HINT_SHOWN, false)

    override fun setIsHintShown(hintShown: Boolean) {
        book.write(HINT_SHOWN, hintShown)
    }

    /**
     * Read-only here; the stored value changes only through saveSpectrumClick.
     */
    override val spectrumClick: Int
        get() = book.read(SPECTRUM_CLICK, 0)

    override fun saveSpectrumClick(clickNum: Int) {
        book.write(SPECTRUM_CLICK, clickNum)
    }

    override fun getRateDialogHadBeenShown(): Boolean = book.read(RATE_DIALOG_SHOWN, false)

    override fun setRateDialogHadBeenShown(show: Boolean) {
        book.write(RATE_DIALOG_SHOWN, show)
    }

    override var appHasBeenRated: Boolean
        get() = book.read(APP_RATED, false)
        set(value) { book.write(APP_RATED, value) }

    /**
     * App adds one at every process start, with a separate read and write.
     */
    override var startCount: Int
        get() = book.read(START_COUNT, 0)
        set(value) { book.write(START_COUNT, value) }

    override fun getIsShowPremium(): Boolean = book.read(SHOW_PREMIUM, true)

    override fun setIsShowPremium(showPremium: Boolean) {
        book.write(SHOW_PREMIUM, showPremium)
    }

    /**
     * Every key shares PREFIX. Changing it or any key makes earlier stored values unreachable, so
     * each getter would fall back to its default.
     */
    private companion object {
        const val PREFIX = "com.dbmeter.spectrumanalyzer.database.local."
        const val PURCHASED = PREFIX + "PURCHASED_"
        const val AUTO_ROTATE = PREFIX + "AUTO_ROTATE"
        const val AUTO_PLAY = PREFIX + "AUTO_PLAY"
        const val LOGARITHMIC = PREFIX + "LOGARITHMIC"
        const val WINDOW = PREFIX + "WINDOW"
        const val BUFFER_SIZE = PREFIX + "BUFFER_SIZE"
        const val RESPONSE_TIME = PREFIX + "RESPONSE_TIME"
        const val PEAK = PREFIX + "PEAK"
        const val SPECTRUM_PRO_SHOWN = PREFIX + "SPECTRUM_PRO_SHOWN"
        const val NOIZEMETER_PRO_SHOWN = PREFIX + "NOIZEMETER_PRO_SHOWN"
        const val CALIBRATION = PREFIX + "CALIBRATION"
        const val HINT_SHOWN = PREFIX + "HINT_SHOWN"
        const val SPECTRUM_CLICK = PREFIX + "SPECTRUM_CLICK"
        const val RATE_DIALOG_SHOWN = PREFIX + "RATE_DIALOG_SHOWN"
        const val APP_RATED = PREFIX + "APP_RATED"
        const val START_COUNT = PREFIX + "START_COUNT"
        const val SHOW_PREMIUM = PREFIX + "SHOW_PREMIUM"
    }
}
