/*
 * Wraps LocalStorage's responseTime property in RxJava types. The lambdas run on each
 * subscription, not when the methods are called, so storage is touched on the subscriber's
 * scheduler.
 */
package com.bradetro.noizemeter.screens.responseTime.data

import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import io.reactivex.Completable
import io.reactivex.Single

class ResponseTimeLocalRepository(private val storage: LocalStorage) : ResponseTimeRepository {

    override fun setResponseTime(responseTime: ResponseTime): Completable =
            Completable.fromAction { storage.responseTime = responseTime }

    override fun getResponseTime(): Single<ResponseTime> =
            Single.fromCallable { storage.responseTime }
}
