/*
 * Declares the storage contract for the screen: setters return Completable and the purchase check
 * returns Single<Boolean>, both run on subscribe.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.data

import io.reactivex.Completable
import io.reactivex.Single

interface SpectrumProRepository {

    fun setIsSpectrumHadBeenShown(spectrumProHadBeenShown: Boolean): Completable

    fun setIsPremium(premium: Boolean): Completable

    fun setIsNoiseMeter(noiseMeter: Boolean): Completable

    fun setIsSpectrum(spectrum: Boolean): Completable

    fun isPurchased(): Single<Boolean>

}
