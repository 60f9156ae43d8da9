/*
 * Declares the reactive contract for saving and reading the calibration value and reading the
 * response time.
 */
package com.bradetro.noizemeter.screens.calibration.data

import com.bradetro.noizemeter.screens.responseTime.ResponseTime
import io.reactivex.Completable
import io.reactivex.Single

interface CalibrationRepository {
    fun setCalibrationValue(calibrationValue: Int): Completable
    fun getCalibrationValue(): Single<Int>
    fun getResponseTime(): Single<ResponseTime>
}
