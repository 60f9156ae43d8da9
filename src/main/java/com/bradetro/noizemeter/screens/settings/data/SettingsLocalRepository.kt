/*
 * Wraps LocalStorage reads and writes of settings and purchase flags in RxJava types, so nothing
 * touches storage until someone subscribes. Setters return Completable and getters return Single,
 * and the caller picks the scheduler.
 */
package com.bradetro.noizemeter.screens.settings.data

import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.responseTime.ResponseTime

import io.reactivex.Completable
import io.reactivex.Single

class SettingsLocalRepository(private val storage: LocalStorage) : SettingsRepository {

    /**
     * Nothing is written until subscription, and an exception thrown by storage reaches the
     * subscriber as onError.
     */
    override fun setAutoPlayEnabled(isEnabled: Boolean): Completable = Completable.fromAction { storage.autoPlay = isEnabled }

    override fun getAutoPlayEnabled(): Single<Boolean> = Single.fromCallable { storage.autoPlay }

    /**
     * fromCallable reads the value at subscription time, so each subscription sees whatever is
     * stored at that moment.
     */
    override fun getResponseTime(): Single<ResponseTime> = Single.fromCallable { storage.responseTime }

    /**
     * The flag is stored under a fixed SKU. setIsNoiseMeter and setIsSpectrum use this same SKU.
     */
    override fun setIsPremium(premium: Boolean): Completable = Completable.fromAction {
        storage.setIsPurchased("com.dbmeterpro.spectrumanalyzerpro", premium)
    }

    override fun setIsNoiseMeter(noiseMeter: Boolean) = Completable.fromAction {
        storage.setIsPurchased("com.dbmeterpro.spectrumanalyzerpro", noiseMeter)
    }

    override fun setIsSpectrum(spectrum: Boolean) = Completable.fromAction {
        storage.setIsPurchased("com.dbmeterpro.spectrumanalyzerpro", spectrum)
    }

    /**
     * This is the general form, where the caller supplies the SKU key.
     */
    override fun setIsPurchased(sku: String, purchased: Boolean) = Completable.fromAction {
        storage.setIsPurchased(sku, purchased)
    }

    override fun getAutoRotateEnabled(): Single<Boolean> = Single.fromCallable { storage.autoRotate }

    override fun setAutoRotateEnabled(isEnabled: Boolean): Completable = Completable.fromAction { storage.autoRotate = isEnabled }

}
