/*
 * Loads one Record by its uuid from RecordDetailsRepository and applies the shared
 * getSingleTransformer. It then reports either the record or the error through the caller's two
 * callbacks.
 */
package com.bradetro.noizemeter.screens.recordDetails.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordDetails.data.RecordDetailsRepository

/**
 * Business logic for record details screen
 */
class RecordDetaisInteractor(private val repository: RecordDetailsRepository) : RxInteractor() {

    fun getRecordDetails(uuid: String, onSuccess: (Record) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getDetails(uuid)
                .compose(getSingleTransformer())
                .subscribe(
                        { onSuccess(it) },
                        { onError(it) })
        // The disposable is handed to the RxInteractor base rather than dropped, so the request
        // stays reachable after this method returns.
        addSubscription(disposable)
    }
}
