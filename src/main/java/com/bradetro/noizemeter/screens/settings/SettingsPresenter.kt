/*
 * Drives the settings screen: on start it loads autoplay, auto-rotate and response time through
 * the interactor, pushes each result to the view and logs a screen event. Toggle changes are
 * written back, and navigation taps go to the router. Purchase taps ask the view to check
 * purchases, and the view reports results back through the purchased callbacks. View calls use a
 * safe call, so results arriving while no view is attached are dropped.
 */
package com.bradetro.noizemeter.screens.settings

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.purchase.PurchaseResult
import com.bradetro.noizemeter.screens.settings.domain.SettingsInteractor
import com.bradetro.noizemeter.screens.settings.router.SettingsRouter

@Suppress("UNUSED_PARAMETER")
class SettingsPresenter(
    private val router: SettingsRouter,
    private val interactor: SettingsInteractor
) : Presenter<SettingsView>() {

    fun doOnStart() {
        interactor.getAutoPlayEnabled(onSuccess = { view?.setAutoplay(it) }, onError = this::onError)
        interactor.getAutoRotateEnabled(onSuccess = { view?.setAutoRotate(it) }, onError = this::onError)
        // The view receives the response time as the text form of its time field.
        interactor.getResponseTime(onSuccess = { view?.setResponseTime(it.time.toString()) }, onError = this::onError)
        Answers.getInstance().logCustom(CustomEvent("settings_screen"))
    }

    fun onRateClick() {
        router.openRate()
    }

    fun onFeedbackClick() = view?.showFeedBack()

    fun onCalibrationClick() {
        router.openCalibration()
    }

    fun onAutoPlayStateChanged(isEnabled: Boolean) {
        // Success shows nothing, and failures go to onError, which ignores them.
        interactor.setAutoPlayEnabled(isEnabled, onSuccess = {  }, onError = this::onError)
    }

    fun onAutoRotateChanged(isEnabled: Boolean) {
        interactor.setAutoRotateEnabled(isEnabled, onSuccess = {  }, onError = this::onError)
    }

    fun onResponseTimeClick() {
        router.openResponseTime()
    }

    fun onHelpClick() {
        router.openHelp()
    }

    fun onRestorePurchaseClick() {
        view?.checkPurchase()
    }

    fun onBuyNoiseMeterClick() {
        view?.checkPurchase()
    }

    fun onBackClick() {
        router.exit()
    }

    /**
     * The message appears only when the flag is true, but the flag is stored either way, so false
     * also overwrites a saved purchase.
     */
    fun premiumPurchased(isPremium: Boolean) {
        if (isPremium) view?.showPurchaseMessage("Premium purchase has been restored")
        interactor.setPremiumPurchase(isPremium, onSuccess = { /*Do nothing*/ }, onError = { /*Do nothing*/})
    }

    fun dbMeterPurchased(isNoiseMeter: Boolean) {
        if (isNoiseMeter) view?.showPurchaseMessage("dBMeter Pro purchase has been restored")
        interactor.setNoizeMeterPurchase(isNoiseMeter, onSuccess = { /*Do nothing*/ }, onError = { /*Do nothing*/})
    }

    fun spectrumPurchased(isSpectrum: Boolean) {
        if (isSpectrum) view?.showPurchaseMessage("Spectrum Pro purchase has been restored")
        interactor.setSpectrumPurchase(isSpectrum, onSuccess = { /*Do nothing*/ }, onError = { /*Do nothing*/})
    }

    /**
     * A null result is ignored; otherwise its SKU and state are saved.
     */
    fun updatePurchase(result: PurchaseResult?) {
        result?.let {
            interactor.setIsPurchased(it.sku, it.isPurchased, onSuccess = {}, onError = this::onError)
        }
    }

    fun noPurchases() {
        router.startDbMeterPurchase()
    }

    /**
     * Re-reads only the response time, refreshing the view without reloading the toggles.
     */
    fun updateResponseTime() {
        interactor.getResponseTime(onSuccess = { view?.setResponseTime(it.time.toString()) }, onError = this::onError)
    }

    private fun onError(error: Throwable) {
    }
}
