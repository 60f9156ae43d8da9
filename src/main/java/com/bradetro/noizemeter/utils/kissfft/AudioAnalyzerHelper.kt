package com.bradetro.noizemeter.utils.kissfft

/**
 * Signal-processing settings shared by the spectrum views: how a held peak behaves in the hold-line
 * mode. HomePresenter sets them on start; SpectralView reads them through setPreferences.
 */
class AudioAnalyzerHelper {

    /** Results a held peak stays before it starts to fall. */
    var holdCount = 0
        private set

    /** dB a held peak falls per result after its hold time. */
    var fallDb = 0f
        private set

    fun SignalProg(holdCount: Int, fallDb: Float) {
        this.holdCount = holdCount
        this.fallDb = fallDb
    }
}
