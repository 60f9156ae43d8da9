/*
 * Runs the pro-upgrade screen. On start it marks the screen as shown, asks the interactor whether
 * the purchase exists and tells the view to change its text or check the purchase, then logs an
 * add-to-cart event. Close and buy clicks go to the router. Each purchase-result handler updates
 * the view and also saves the result through the interactor.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter

import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.StartCheckoutEvent
import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.pro.noisemeter.domain.NoisemeterProInteractor
import com.bradetro.noizemeter.screens.pro.noisemeter.router.NoisemeterProRouter
import timber.log.Timber

class NoisemeterProPresenter(
        private val router: NoisemeterProRouter,
        private val interactor: NoisemeterProInteractor) : Presenter<NoisemeterProView>() {

    fun doOnStart() {
        // The flag is set on every start, before the purchase check and whatever its result.
        interactor.setIsNoisemeterProHadBeenShown(true, { }, { onError(it) })
        interactor.isPurchased(
                {
                    // A true result means the purchase is already recorded. Otherwise the view is
                    // asked to check it itself.
                    if (it) {
                        view?.changeText()
                    } else {
                        view?.checkPurchase()
                    }
                },
                { onError(it) })
        Answers.getInstance().logAddToCart(AddToCartEvent()
                .putItemName("dBMeter_pro"))
    }

    fun onCloseClick() {
        router.exit()
    }

    fun onBuyClick() {
        Answers.getInstance().logStartCheckout(StartCheckoutEvent())
        router.startDbMeterPurchase()
    }

    fun premiumPurchased(isPremium: Boolean) {
        if (isPremium) {
            view?.changeText()
        } else {
            view?.showMessage("Oops, something went wrong:(")
        }
        interactor.setPremiumPurchase(isPremium, {}, {})
    }

    fun dbMeterPurchased(isNoizeMeter: Boolean) {
        // Unlike the premium and spectrum handlers, this one saves the flag before it updates the
        // view.
        interactor.setNoizeMeterPurchase(isNoizeMeter, {}, {})
        if (isNoizeMeter) {
            view?.changeText()
        } else {
            view?.showMessage("Oops, something went wrong:(")
        }
    }

    fun spectrumPurchased(isSpectrum: Boolean) {
        if (isSpectrum) {
            view?.changeText()
        } else {
            view?.showMessage("Oops, something went wrong:(")
        }
        interactor.setSpectrumPurchase(isSpectrum, {}, {})
    }

    /**
     * Failures in start-up calls are only logged, so the screen keeps running.
     */
    private fun onError(error: Throwable) {
        Timber.e(error)
    }

}
