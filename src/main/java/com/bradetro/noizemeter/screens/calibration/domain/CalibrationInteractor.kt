/*
 * Lets callers use callbacks instead of RxJava types. Each method subscribes to one repository
 * source, applies a shared transformer, sends the result to onSuccess or onError, and passes the
 * subscription to addSubscription.
 */
package com.bradetro.noizemeter.screens.calibration.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.screens.calibration.data.CalibrationRepository
import com.bradetro.noizemeter.screens.responseTime.ResponseTime

class CalibrationInteractor(private val repository: CalibrationRepository) : RxInteractor() {

    /**
     * Nothing is written until this subscribes, and onSuccess takes no value because the
     * Completable only signals completion.
     */
    fun setCalibrationValue(calibrationValue: Int, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                repository.setCalibrationValue(calibrationValue)
                        .compose(getCompletableTransformer())
                        .subscribe({ onSuccess.invoke() }, { onError.invoke(it) })
        )
    }

    /**
     * Exactly one callback runs per call, since a Single emits one value or one error.
     */
    fun getCalibrationValue(onSuccess: (Int) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                repository.getCalibrationValue()
                        .compose(getSingleTransformer())
                        .subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) })
        )
    }

    fun getResponseTime(onSuccess: (ResponseTime) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                repository.getResponseTime()
                        .compose(getSingleTransformer())
                        .subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) })
        )
    }

}
