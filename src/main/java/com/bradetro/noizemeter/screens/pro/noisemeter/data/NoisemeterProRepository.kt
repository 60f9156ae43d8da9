/*
 * Declares the pro screen's persistence contract: deferred Rx writes for the shown flag and the
 * purchase flags, and a Single that yields whether a purchase is recorded.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.data

import io.reactivex.Completable
import io.reactivex.Single

interface NoisemeterProRepository {

    fun setIsNoisemeterhadBeenShown(noisemeterProHadBeenShown: Boolean): Completable
    fun setIsPremium(premium: Boolean): Completable
    fun setIsNoiseMeter(noiseMeter: Boolean): Completable
    fun setIsSpectrum(spectrum: Boolean): Completable

    fun isPurchased(): Single<Boolean>
}
