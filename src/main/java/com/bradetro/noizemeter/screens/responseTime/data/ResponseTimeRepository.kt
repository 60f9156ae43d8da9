/*
 * Contract for storing the chosen ResponseTime: a Completable write and a Single read, consumed by
 * the interactor.
 */
package com.bradetro.noizemeter.screens.responseTime.data

import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import io.reactivex.Completable
import io.reactivex.Single

interface ResponseTimeRepository {
    fun setResponseTime(responseTime: ResponseTime): Completable
    fun getResponseTime(): Single<ResponseTime>
}
