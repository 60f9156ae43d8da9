/*
 * Turns repository calls into callback-style operations. Each method subscribes to the
 * repository's Completable or Single, applies the shared transformer, sends the outcome to the
 * given lambdas, and registers the Disposable through addSubscription. The work starts at the call
 * and the method returns before it finishes, so results arrive only through the callbacks.
 */
package com.bradetro.noizemeter.screens.settings.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import com.bradetro.noizemeter.screens.settings.data.SettingsRepository

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class SettingsInteractor(private val repository: SettingsRepository) : RxInteractor() {

    /**
     * Action and Consumer adapt the Kotlin lambdas to RxJava's functional interfaces. onSuccess
     * takes no value because a Completable emits none.
     */
    fun setAutoPlayEnabled(isEnabled: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setAutoPlayEnabled(isEnabled)
            .compose(getCompletableTransformer())
            .subscribe(Action(onSuccess), Consumer(onError))
        // The Disposable is handed to RxInteractor rather than dropped when this method returns.
        addSubscription(disposable)
    }

    /**
     * At most one of onSuccess or onError runs, and only once, because a Single signals a single
     * outcome.
     */
    fun getAutoPlayEnabled(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getAutoPlayEnabled().compose(getSingleTransformer())
            .subscribe(Consumer(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    fun getResponseTime(onSuccess: (ResponseTime) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getResponseTime().compose(getSingleTransformer())
            .subscribe(Consumer(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    /**
     * This goes through setIsPremium, which in SettingsLocalRepository writes a fixed SKU. To
     * choose the key, use setIsPurchased instead.
     */
    fun setPremiumPurchase(premium: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsPremium(premium)
            .compose(getCompletableTransformer())
            .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    fun setNoizeMeterPurchase(noiseMeter: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsNoiseMeter(noiseMeter)
            .compose(getCompletableTransformer())
            .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    fun setSpectrumPurchase(spectrum: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsSpectrum(spectrum)
            .compose(getCompletableTransformer())
            .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    /**
     * The SKU string is passed unchanged to the repository and becomes the storage key.
     */
    fun setIsPurchased(sku: String, purchased: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsPurchased(sku, purchased)
            .compose(getCompletableTransformer())
            .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    fun getAutoRotateEnabled(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getAutoRotateEnabled().compose(getSingleTransformer())
            .subscribe(Consumer(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    /**
     * Like the other setters, this reports completion through onSuccess only after the
     * repository's write has run.
     */
    fun setAutoRotateEnabled(isEnabled: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setAutoRotateEnabled(isEnabled)
            .compose(getCompletableTransformer())
            .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

}
