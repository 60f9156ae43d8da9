/*
 * Drives the spectrum pro screen. On start it records that the screen was shown and asks the
 * interactor whether the purchase is stored. It then either shows the purchased text or asks the
 * view to query the store. Purchase callbacks from the view update the text and store the flag
 * through the interactor. Close and buy are routed through SpectrumProRouter, and analytics events
 * are logged along the way.
 */
package com.bradetro.noizemeter.screens.pro.spectrum

import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.StartCheckoutEvent
import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.pro.spectrum.domain.SpectrumProInteractor
import com.bradetro.noizemeter.screens.pro.spectrum.router.SpectrumProRouter

import timber.log.Timber

class SpectrumProPresenter(private val router: SpectrumProRouter, private val interactor: SpectrumProInteractor) : Presenter<SpectrumProView>() {

    fun doOnStart() {
        interactor.setIsSpectrumProHadBeenShown(true, {}, ::onError)
        // The answer arrives in the callback, and view is nullable, so nothing is shown if the
        // view has been unbound by then.
        interactor.isPurchased({
            if (it) {
                view?.changeText()
            } else {
                view?.checkPurchase()
            }
        }, ::onError)
        Answers.getInstance().logAddToCart(AddToCartEvent().putItemName("spectrum_pro"))
    }

    fun onCloseClick() {
        router.exit()
    }

    fun onBuyClick() {
        Answers.getInstance().logStartCheckout(StartCheckoutEvent())
        router.startSpectrumPurchase()
    }

    fun premiumPurchased(isPremium: Boolean) {
        if (isPremium) {
            view?.changeText()
        } else {
            view?.showMessage("Oops, something went wrong:(")
        }
        // Errors from storing the flag are dropped here, while doOnStart logs its errors through
        // onError.
        interactor.setPremiumPurchase(isPremium, {}, {})
    }

    fun dbMeterPurchased(isNoizeMeter: Boolean) {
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

    private fun onError(error: Throwable) {
        Timber.e(error)
    }
}
