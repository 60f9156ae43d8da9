/*
 * Wraps LocalStorage reads and writes of the calibration value, and the response-time read, in
 * RxJava sources, so storage is touched only when each source is subscribed.
 */
package com.bradetro.noizemeter.screens.calibration.data

import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import io.reactivex.Completable
import io.reactivex.Single

class CalibrationLocalRepository(private val storage: LocalStorage) : CalibrationRepository {

    override fun setCalibrationValue(calibrationValue: Int): Completable {
        // Errors thrown by the setter reach the subscriber as onError, not as exceptions.
        return Completable.fromAction {
            storage.calibrationUnit = calibrationValue
        }
    }

    override fun getCalibrationValue(): Single<Int> {
        return Single.fromCallable { storage.calibrationUnit }
    }

    override fun getResponseTime(): Single<ResponseTime> {
        return Single.fromCallable { storage.responseTime }
    }

}
