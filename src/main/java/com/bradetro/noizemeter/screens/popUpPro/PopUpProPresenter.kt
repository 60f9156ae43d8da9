/*
 * Drives the upsell pop-up. On start it subscribes to the discount timer, shows positive values as
 * hours and minutes or hides the timer otherwise, clears the show-premium flag and logs an
 * add-to-cart event. Stopping cancels interactor work. Clicks either exit or start the purchase,
 * and purchase results are saved through the interactor. Every error is only logged.
 */
package com.bradetro.noizemeter.screens.popUpPro

import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.StartCheckoutEvent
import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.popUpPro.domain.PopUpProInteractor
import com.bradetro.noizemeter.screens.popUpPro.router.PopUpProRouter
import com.bradetro.noizemeter.screens.purchase.PurchaseResult

import timber.log.Timber

class PopUpProPresenter(private val router: PopUpProRouter,
                        private var interactor: PopUpProInteractor) : Presenter<PopUpProView>() {

    fun doOnStart() {
        interactor.subscribeToDiscountTimer({
            if (it > 0) {
                // For example, a value of 125 gives 2 and 5, which are formatted as "02:05". Zero
                // or negative values hide the timer instead.
                val hours = it / 60
                val minutes = it % 60
                view?.setDiscountTimer(String.format("%02d:%02d", hours, minutes))
            } else
                view?.hideDiscountTimer()
        }, ::onError)

        // Cleared each time the screen resumes. The success callback does nothing.
        interactor.setIsShowPremium(false, {}, ::onError)
        Answers.getInstance().logAddToCart(AddToCartEvent().putItemName("premium_pro"))
    }

    fun doOnStop() {
        // Runs on pause, so timer callbacks stop while the screen is not in the foreground.
        interactor.cancel()
    }

    fun onCloseClick() {
        router.exit()
    }

    fun onBuyClick() {
        Answers.getInstance().logStartCheckout(StartCheckoutEvent())
        router.startPremiumPurchase()
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }

    fun updatePurchase(result: PurchaseResult?) {
        // A null result, such as a missing extra, is ignored.
        if (result != null)
            interactor.setIsPurchased(result.sku, result.isPurchased, {}, ::onError)
    }
}
