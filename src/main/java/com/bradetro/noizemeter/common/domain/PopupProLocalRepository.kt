/*
 * Implements PopupProRepository by wrapping each LocalStorage write in a Completable, so nothing
 * is stored until the Completable is subscribed.
 */
package com.bradetro.noizemeter.common.domain

import com.bradetro.noizemeter.data.database.LocalStorage

import io.reactivex.Completable

class PopupProLocalRepository(private val storage: LocalStorage) : PopupProRepository {

    /**
     * An exception thrown by storage reaches subscribers through onError.
     */
    override fun setIsShowPremium(showPremium: Boolean): Completable =
        Completable.fromAction { storage.setIsShowPremium(showPremium) }

    override fun setIsPurchased(sku: String, purchased: Boolean): Completable =
        Completable.fromAction { storage.setIsPurchased(sku, purchased) }
}
