/*
 * Turns repository Rx sources into callback calls: each method applies the shared scheduling
 * transformer, subscribes with the caller's success and error lambdas, and hands the subscription
 * to RxInteractor's addSubscription.
 */
package com.bradetro.noizemeter.screens.main.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.screens.main.data.MainRepository

class MainInteractor(private val repository: MainRepository) : RxInteractor() {

    fun setIsPurchased(sku: String, purchased: Boolean, onSuccess: () -> Unit,
                       onError: (Throwable) -> Unit) {
        // Nothing is written until subscribe runs here; a storage exception arrives in onError
        // instead of being thrown to the caller.
        val subscription = repository.setIsPurchased(sku, purchased)
                .compose(getCompletableTransformer())
                .subscribe({ onSuccess.invoke() }) {
                    onError.invoke(it)
                }
        addSubscription(subscription)
    }

    fun setRateDialogHadBeenShown(hadBeenShown: Boolean, onSuccess: () -> Unit,
                                  onError: (Throwable) -> Unit) {
        val subscription = repository.setRateDialogHadBeenShown(hadBeenShown)
                .compose(getCompletableTransformer())
                .subscribe({ onSuccess.invoke() }) { onError.invoke(it) }
        addSubscription(subscription)
    }

    /**
     * Each call starts a separate read and adds another subscription, so callbacks fire once per
     * call.
     */
    fun appHasBeenRated(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val subscription = repository.appHasBeenRated().compose(getSingleTransformer())
                .subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) })
        addSubscription(subscription)
    }
}
