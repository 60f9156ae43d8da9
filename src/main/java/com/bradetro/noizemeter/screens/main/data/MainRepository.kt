/*
 * Contract for the main screen's stored flags, returned as Rx sources so callers decide when and
 * where they run.
 */
package com.bradetro.noizemeter.screens.main.data

import io.reactivex.Completable
import io.reactivex.Single

interface MainRepository {
    fun setIsPurchased(sku: String, purchased: Boolean): Completable
    fun setRateDialogHadBeenShown(hadBeenShown: Boolean): Completable
    fun appHasBeenRated(): Single<Boolean>
}
