/*
 * Adapts the repository's Rx calls into callback methods for the pro screen. Every method composes
 * the stream with getCompletableTransformer or getSingleTransformer, subscribes with the caller's
 * onSuccess and onError lambdas, and passes the resulting Disposable to addSubscription from
 * RxInteractor. Nothing runs until subscribe, so the storage work starts inside each method call.
 * Errors from the stream reach onError instead of being thrown to the caller.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.screens.pro.noisemeter.data.NoisemeterProRepository

class NoisemeterProInteractor(
    private val repository: NoisemeterProRepository
) : RxInteractor() {

    fun setIsNoisemeterProHadBeenShown(
        isNoizemeterProHadBeenShown: Boolean,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val disposable = repository.setIsNoisemeterhadBeenShown(isNoizemeterProHadBeenShown)
            .compose(getCompletableTransformer())
            .subscribe({
                onSuccess()
            }, {
                onError(it)
            })
        // Registering the Disposable hands it to RxInteractor; without this line, nothing here
        // would keep a reference to the subscription.
        addSubscription(disposable)
    }

    fun isPurchased(
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // onSuccess receives the Boolean that the repository's Single emits; a failed read goes to
        // onError instead.
        val disposable = repository.isPurchased()
            .compose(getSingleTransformer())
            .subscribe({
                onSuccess(it)
            }, {
                onError(it)
            })
        addSubscription(disposable)
    }

    fun setPremiumPurchase(
        premium: Boolean,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val disposable = repository.setIsPremium(premium)
            .compose(getCompletableTransformer())
            .subscribe({
                onSuccess()
            }, {
                onError(it)
            })
        addSubscription(disposable)
    }

    fun setNoizeMeterPurchase(
        noiseMeter: Boolean,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // With NoisemeterProLocalRepository, this writes the same stored flag as
        // setPremiumPurchase and setSpectrumPurchase.
        val disposable = repository.setIsNoiseMeter(noiseMeter)
            .compose(getCompletableTransformer())
            .subscribe({
                onSuccess()
            }, {
                onError(it)
            })
        addSubscription(disposable)
    }

    fun setSpectrumPurchase(
        spectrum: Boolean,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val disposable = repository.setIsSpectrum(spectrum)
            .compose(getCompletableTransformer())
            .subscribe({
                onSuccess()
            }, {
                onError(it)
            })
        addSubscription(disposable)
    }

}
