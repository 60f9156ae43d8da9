/*
 * Exposes the repository's response-time storage as callback-style calls. Each method composes the
 * repository stream with a shared transformer and subscribes with the caller's success and error
 * lambdas.
 */
package com.bradetro.noizemeter.screens.responseTime.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import com.bradetro.noizemeter.screens.responseTime.data.ResponseTimeRepository

class ResponseTimeInteractor(private val repository: ResponseTimeRepository) : RxInteractor() {

    fun setResponseTime(responseTime: ResponseTime, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setResponseTime(responseTime)
                .compose(getCompletableTransformer())
                .subscribe({ onSuccess() }, { onError(it) })

        // The Disposable is handed to the RxInteractor base, so the subscription is tracked there
        // rather than dropped.
        addSubscription(disposable)
    }

    fun getResponseTime(onSuccess: (ResponseTime) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getResponseTime().compose(getSingleTransformer())
                .subscribe({ onSuccess(it) }, { onError(it) })

        addSubscription(disposable)
    }
}
