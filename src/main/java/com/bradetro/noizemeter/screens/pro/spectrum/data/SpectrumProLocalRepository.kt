/*
 * Implements SpectrumProRepository on top of LocalStorage. Each write is wrapped in
 * Completable.fromAction and the purchase check in Single.fromCallable, so storage is touched only
 * when a caller subscribes, not when the method is called.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.data

import com.bradetro.noizemeter.data.database.LocalStorage

import io.reactivex.Completable
import io.reactivex.Single

class SpectrumProLocalRepository(private val localStorage: LocalStorage) : SpectrumProRepository {

    override fun setIsSpectrumHadBeenShown(spectrumProHadBeenShown: Boolean) =
            Completable.fromAction {
                localStorage.setIsSpectrumProHadBeenShown(spectrumProHadBeenShown)
            }

    /**
     * Stores the flag under the same product key that setIsNoiseMeter and setIsSpectrum also
     * write, so whichever of these calls runs last decides the stored value.
     */
    override fun setIsPremium(premium: Boolean) = Completable.fromAction {
                                                      localStorage.setIsPurchased("com.dbmeterpro.spectrumanalyzerpro", premium)
                                                  }

    override fun setIsNoiseMeter(noiseMeter: Boolean) = Completable.fromAction {
                                                      localStorage.setIsPurchased("com.dbmeterpro.spectrumanalyzerpro", noiseMeter)
                                                  }
    override fun setIsSpectrum(spectrum: Boolean) = Completable.fromAction {
                                                      localStorage.setIsPurchased("com.dbmeterpro.spectrumanalyzerpro", spectrum)
                                                  }

    /**
     * Reads the stored flag for the key twice and ORs the two results, so it emits false only when
     * both reads return false.
     */
    override fun isPurchased() = Single.fromCallable { val purchased = localStorage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
                                                            val purchased1 = localStorage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
                                                            purchased || purchased1 }

}
