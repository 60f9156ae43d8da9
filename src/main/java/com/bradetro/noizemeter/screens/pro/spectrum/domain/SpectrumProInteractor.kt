/*
 * Turns the repository's deferred Rx calls into callback-style methods. Each method subscribes
 * immediately, applies a shared transformer from common.rx, and registers the resulting Disposable
 * with addSubscription from RxInteractor.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.screens.pro.spectrum.data.SpectrumProRepository

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class SpectrumProInteractor(
        private val repository: SpectrumProRepository
) : RxInteractor() {

    fun setIsSpectrumProHadBeenShown(isSpectrumProHadBeenShown: Boolean,
                                     onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // Calling this method starts the write. onSuccess runs on completion and onError on
        // failure, each at most once, and neither runs if the Disposable is disposed first.
        val disposable = repository.setIsSpectrumHadBeenShown(isSpectrumProHadBeenShown)
                .compose(getCompletableTransformer())
                .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    fun isPurchased(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        // The Kotlin lambdas are wrapped in Consumer so they match the subscribe overload;
        // onSuccess receives the Boolean the repository emits.
        val disposable = repository.isPurchased()
                .compose(getSingleTransformer())
                .subscribe(Consumer(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    fun setPremiumPurchase(premium: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsPremium(premium)
                .compose(getCompletableTransformer())
                .subscribe(Action(onSuccess), Consumer(onError))
        addSubscription(disposable)
    }

    /**
     * Follows the same pattern as setPremiumPurchase. With SpectrumProLocalRepository this writes
     * the same stored flag as the premium and spectrum setters.
     */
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

}
