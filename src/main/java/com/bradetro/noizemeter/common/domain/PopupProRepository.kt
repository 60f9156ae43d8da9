/*
 * Writes a show-premium flag and a purchased flag for each sku, each returned as a Completable.
 */
package com.bradetro.noizemeter.common.domain

import io.reactivex.Completable

interface PopupProRepository {
    fun setIsShowPremium(showPremium: Boolean): Completable

    fun setIsPurchased(sku: String, purchased: Boolean): Completable

}
