/*
 * Fetches the record list and deletes records through the repository, passing each Rx stream
 * through a shared transformer and handing its outcome to callbacks the caller supplies. Each
 * subscription is registered with the inherited addSubscription, and results never come back as
 * return values.
 */
package com.bradetro.noizemeter.screens.recordList.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository

class RecordListInteractor(private val repository: RecordListRepository) :
    RxInteractor() {

    /**
     * The list arrives later through onSuccess, or the failure through onError. The method itself
     * returns nothing.
     */
    fun getRecordList(onSuccess: (List<Record>) -> Unit, onError: (Throwable) -> Unit) {
        repository.getRecordList()
            .compose(getSingleTransformer())
            .subscribe(
                { onSuccess(it) },
                { onError(it) }
            ).also { addSubscription(it) }
    }

    fun deleteRecord(record: Record, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // Only the record's id goes to the repository. The Completable carries no value, so
        // onSuccess takes no argument.
        repository.deleteRecord(record.id).compose(getCompletableTransformer())
            .subscribe(
                { onSuccess() },
                { onError(it) }
            ).also { addSubscription(it) }
    }
}
