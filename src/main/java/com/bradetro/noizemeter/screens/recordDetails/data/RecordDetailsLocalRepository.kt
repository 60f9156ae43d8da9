/*
 * Looks up a record by uuid in the record storage; Single.fromCallable defers the lookup until
 * subscription and turns a thrown exception into an error signal.
 */
package com.bradetro.noizemeter.screens.recordDetails.data

import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.data.RecordStorage
import com.bradetro.noizemeter.data.database.LocalStorage
import io.reactivex.Single

class RecordDetailsLocalRepository(
        private val storage: RecordStorage,
        private val localStorage: LocalStorage
) : RecordDetailsRepository {
    override fun getDetails(uuid: String): Single<Record> = Single.fromCallable { storage.getRecordDetails(uuid) }
}
