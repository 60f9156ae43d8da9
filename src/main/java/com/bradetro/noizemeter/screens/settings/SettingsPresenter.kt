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

    /**
     * Runs on every start so the screen shows stored values. Each callback uses view?. so nothing
     * is drawn if no view is attached when the result arrives.
     */
    fun doOnStart() {
        interactor.getAutoPlayEnabled(success = { view?.setAutoplay(it) }, error = this::onError)
        interactor.getAutoRotateEnabled(success = { view?.setAutoRotate(it) }, error = this::onError)
        interactor.getResponseTime(success = { view?.setResponseTime(it.time.toString()) }, error = this::onError)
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
        // Only persists the choice; the view is not refreshed afterwards.
        interactor.setAutoPlayEnabled(isEnabled, success = {  }, error = this::onError)
    }

    fun onAutoRotateChanged(isEnabled: Boolean) {
        interactor.setAutoRoateEnabled(isEnabled, success = {  }, error = this::onError)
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

    /**
     * Restore and buy both run the same purchase check on the view.
     */
    fun onBuyNoiseMeterClick() {
        view?.checkPurchase()
    }

    fun onBackClick() {
        router.exit()
    }

    /**
     * The flag is stored even when false, so a false result overwrites any saved purchase. Storage
     * errors are ignored here rather than passed to onError.
     */
    fun premiumPurchased(isPremium: Boolean) {
        if (isPremium) view?.showPurchaseMessage("Premium purchase has been restored")
        interactor.setPremiumPurchase(isPremium, success = { /*Do nothing*/ }, error = { /*Do nothing*/})
    }

    fun dbMeterPurchased(isNoiseMeter: Boolean) {
        if (isNoiseMeter) view?.showPurchaseMessage("dBMeter Pro purchase has been restored")
        interactor.setNoizeMeterPurchase(isNoiseMeter, success = { /*Do nothing*/ }, error = { /*Do nothing*/})
    }

    fun spectrumPurchased(isSpectrum: Boolean) {
        if (isSpectrum) view?.showPurchaseMessage("Spectrum Pro purchase has been restored")
        interactor.setSpectrumPurchase(isSpectrum, success = { /*Do nothing*/ }, error = { /*Do nothing*/})
    }

    /**
     * A null result is skipped, leaving stored purchase state unchanged.
     */
    fun updatePurchase(result: PurchaseResult?) {
        result?.let {
            interactor.setIsPurchased(it.sku, it.isPurchased, success = {}, error = this::onError)
        }
    }

    fun noPurchases() {
        router.startDbMeterPurchase()
    }

    fun updateResponseTime() {
        interactor.getResponseTime(success = { view?.setResponseTime(it.time.toString()) }, error = this::onError)
    }

    private fun onError(error: Throwable) {
    }
}
