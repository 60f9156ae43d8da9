/*
 * Runs the response-time screen. On start it clears the view's checks, then asks the interactor
 * for the stored ResponseTime and shows it when the callback arrives. Each click handler saves one
 * fixed ResponseTime constant and updates the view straight away, without waiting for the save.
 * Errors from loading or saving are only logged. The view is nullable, so view updates are skipped
 * while no view is attached.
 */
package com.bradetro.noizemeter.screens.responseTime

import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.responseTime.domain.ResponseTimeInteractor
import com.bradetro.noizemeter.screens.responseTime.router.ResponseTimeRouter
import timber.log.Timber

class ResponseTimePresenter(private val router: ResponseTimeRouter,
                            private val interactor: ResponseTimeInteractor) : Presenter<ResponseTimeView>() {

    /**
     * Checks are cleared before the asynchronous read, and the stored value reaches the view only
     * in the success callback.
     */
    fun doOnStart() {
        view?.cleanChecks()
        interactor.getResponseTime({ view?.setResponseTime(it) }, this::onError)
    }

    fun onBackClick() {
        router.exit()
    }

    fun onSlowClick() {
        saveResponseTime(ResponseTime.XXSLOW)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.XXSLOW)
    }

    fun onFastClick() {
        saveResponseTime(ResponseTime.FAST)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.FAST)
    }

    fun on50click() {
        saveResponseTime(ResponseTime.XXFAST)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.XXFAST)
    }

    fun on100click() {
        saveResponseTime(ResponseTime.XFAST)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.XFAST)
    }

    fun on300click() {
        saveResponseTime(ResponseTime.SLOW)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.SLOW)
    }

    fun on400click() {
        saveResponseTime(ResponseTime.XSLOW)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.XSLOW)
    }

    fun on1000click() {
        saveResponseTime(ResponseTime.XXXSLOW)
        view?.cleanChecks()
        view?.setResponseTime(ResponseTime.XXXSLOW)
    }

    /**
     * The success callback is empty because the callers update the view themselves right after
     * this call.
     */
    private fun saveResponseTime(responseTime: ResponseTime) {
        interactor.setResponseTime(responseTime, {}, this::onError)
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }
}
