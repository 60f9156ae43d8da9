/*
 * Defines reading and writing of settings and purchase flags as deferred RxJava values: setters
 * either complete or fail, and getters emit one value or fail. SettingsModule binds it to
 * SettingsLocalRepository.
 */
package com.bradetro.noizemeter.screens.settings.data

import com.bradetro.noizemeter.screens.responseTime.ResponseTime

import io.reactivex.Completable
import io.reactivex.Single

interface SettingsRepository {

    fun setAutoPlayEnabled(isEnabled: Boolean): Completable

    fun getAutoPlayEnabled(): Single<Boolean>

    fun getResponseTime(): Single<ResponseTime>

    fun setIsPremium(premium: Boolean): Completable

    fun setIsNoiseMeter(noiseMeter: Boolean): Completable

    fun setIsSpectrum(spectrum: Boolean): Completable

    fun setIsPurchased(sku: String, purchased: Boolean): Completable

    fun getAutoRotateEnabled(): Single<Boolean>

    fun setAutoRotateEnabled(isEnabled: Boolean): Completable

}
