/*
 * Bundles one thread switch for each RxJava stream type, applied with compose so that subscribers
 * can touch views.
 */
package com.bradetro.noizemeter.common.rx

import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work runs on the io scheduler and results arrive on the main thread.
 */
fun <T> getSingleTransformer(): SingleTransformer<T, T> = SingleTransformer {
    // Operators chained after compose also run on the main thread, because observeOn applies to
    // everything downstream of it.
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun getCompletableTransformer(): CompletableTransformer = CompletableTransformer {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> getObservableTransformer(): ObservableTransformer<T, T> = ObservableTransformer {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
