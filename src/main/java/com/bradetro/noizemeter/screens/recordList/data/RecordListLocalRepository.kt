/*
 * Wraps the blocking RecordStorage calls in RxJava types; each call is deferred until
 * subscription, so storage work runs on whatever thread the subscriber picks.
 */
package com.bradetro.noizemeter.screens.recordList.data

import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.data.RecordStorage

import io.reactivex.Completable
import io.reactivex.Single

class RecordListLocalRepository(private val storage: RecordStorage) : RecordListRepository {

  override fun getRecordList(): Single<List<Record>> {
    return Single.fromCallable { storage.getRecordList() }
  }

  override fun deleteRecord(uuid: String): Completable {
    return Completable.fromAction { storage.deleteRecord(uuid) }
  }

}
