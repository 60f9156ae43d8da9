package com.bradetro.noizemeter.common.arch

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the interactor's subscriptions; cancel disposes them and leaves the interactor usable.
 */
abstract class RxInteractor {

    private val subscriptions = CompositeDisposable()

    protected fun addSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    fun cancel() {
        subscriptions.clear()
    }
}
