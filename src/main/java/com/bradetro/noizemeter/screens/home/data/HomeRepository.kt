/*
 * Home-screen data access as deferred Rx results. Writes return Completable and reads return
 * Single, so callers choose the threads and receive storage failures as errors.
 */
package com.bradetro.noizemeter.screens.home.data

import com.bradetro.noizemeter.data.Record

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

interface HomeRepository {

    fun saveRecord(data: File, record: Record): Completable

    fun getRecordList(): Single<List<Record>>

    fun addWeigthClick(clickNum: Int): Completable

    fun getWeightClickNum(): Single<Int>

    fun getAutoplay(): Single<Boolean>

    fun isShowPremium(): Single<Boolean>

    fun getStartCount(): Single<Int>

    fun getIsRateApp(): Single<Boolean>

    fun getRateDialogHadBeenShown(): Single<Boolean>

    fun getCalibrationValue(): Single<Int>

}
