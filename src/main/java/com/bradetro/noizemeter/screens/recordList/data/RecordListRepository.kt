/*
 * Reactive record source for the list screen: load every record, or delete one by uuid.
 */
package com.bradetro.noizemeter.screens.recordList.data

import com.bradetro.noizemeter.data.Record

import io.reactivex.Completable
import io.reactivex.Single

interface RecordListRepository {

  fun getRecordList(): Single<List<Record>>

  fun deleteRecord(uuid: String): Completable

}
