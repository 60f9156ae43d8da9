/*
 * Wraps synchronous LocalStorage calls in lazy Rx sources, so storage work runs only on
 * subscription and errors reach the subscriber's error path.
 */
package com.bradetro.noizemeter.screens.main.data

import com.bradetro.noizemeter.data.database.LocalStorage

import io.reactivex.Completable
import io.reactivex.Single

class MainLocalRepository(private val localStorage: LocalStorage) : MainRepository {

    override fun setIsPurchased(sku: String, purchased: Boolean): Completable =
            Completable.fromAction { localStorage.setIsPurchased(sku, purchased) }

    override fun setRateDialogHadBeenShown(hadBeenShown: Boolean): Completable =
            Completable.fromAction { localStorage.setRateDialogHadBeenShown(hadBeenShown) }

    /**
     * The flag is read at subscription time, so each subscription sees the value stored at that
     * moment.
     */
    override fun appHasBeenRated(): Single<Boolean> =
            Single.fromCallable { localStorage.appHasBeenRated }
}
