/*
 * Connects MainActivity's lifecycle events to routing and to stored purchase and rating state in
 * MainInteractor. Interactor calls take success and error callbacks. Errors from the purchase
 * update and from the rating check are logged, while the result and errors of resetting the
 * rate-dialog flag are ignored.
 */
package com.bradetro.noizemeter.screens.main

import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.main.domain.MainInteractor
import com.bradetro.noizemeter.screens.main.router.MainRouter
import com.bradetro.noizemeter.screens.purchase.PurchaseResult
import timber.log.Timber

class MainPresenter(
    private val router: MainRouter,
    private val interactor: MainInteractor
) : Presenter<MainView>() {
    fun doOnStart(isLandscape: Boolean) {
        when (isLandscape) {
            true -> router.openChart()
            false -> router.openHome()
        }
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }

    fun updatePurchase(result: PurchaseResult?) {
        result?.let { interactor.setIsPurchased(it.sku, it.isPurchased, {}, ::onError) }
    }

    fun firstTime(isFirstTime: Boolean) {
        interactor.appHasBeenRated(onSuccess = {
            when (it) {
                // The flag is cleared only when the app has not been rated, so the rate dialog can
                // be shown again.
                false -> interactor.setRateDialogHadBeenShown(false, {}, {})
            }
        }, onError = ::onError)
    }
}
