/*
 * Runs the screen's Rx work: a countdown of discount minutes derived from the app configuration,
 * and two repository writes for the premium-shown and purchased flags. Each disposable goes to
 * addSubscription from RxInteractor, and results reach callers only through the onSuccess and
 * onError callbacks.
 */
package com.bradetro.noizemeter.screens.popUpPro.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.domain.PopupProRepository
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getObservableTransformer
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PopUpProInteractor(private val repository: PopupProRepository, private val configRepository: AppConfigurationRepository) : RxInteractor() {

    fun subscribeToDiscountTimer(onSuccess: (minutes: Long) -> Unit, onError: (Throwable) -> Unit) {
        // Emits the remaining discount minutes, counting down once per minute
        val disposable = configRepository.configuration
                .map {
                    var diff = System.currentTimeMillis() - it.discountStartTs

                    Timber.w("0:" + TimeUnit.MILLISECONDS.toMinutes(diff))
                    Timber.w("discountTime: " + TimeUnit.MILLISECONDS.toMinutes(it.discountTime))

                    // After discountTime has passed, the remainder is set to 0 rather than going
                    // negative. For example, a 60 min discountTime with 10.5 min elapsed leaves
                    // 49.5 min, which toMinutes truncates to 49.
                    if (diff <= it.discountTime) {
                        diff = it.discountTime - diff

                        Timber.w("1:" + diff)
                    } else {
                        diff = 0
                    }

                    return@map diff
                }
                .map { TimeUnit.MILLISECONDS.toMinutes(it) }
                .flatMapObservable { startTimerDiff ->
                    Timber.w("2: " + startTimerDiff)
                    // The first tick fires at once with index 0, so the full remainder is emitted
                    // immediately, then one less each minute: 49, 48, 47.
                    Observable.interval(0, TimeUnit.MINUTES.toMillis(1), TimeUnit.MILLISECONDS)
                            .map { startTimerDiff - it }
                }
                .compose(getObservableTransformer())
                .subscribe({ onSuccess(it) }, { onError(it) })
        addSubscription(disposable)
    }

    fun setIsShowPremium(showPremium: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsShowPremium(showPremium)
                .compose(getCompletableTransformer())
                .subscribe({ onSuccess() }, { onError(it) })
        addSubscription(disposable)
    }

    /**
     * The sku and flag go to the repository unchanged; on success the callback receives no value.
     */
    fun setIsPurchased(sku: String, purchased: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.setIsPurchased(sku, purchased)
                .compose(getCompletableTransformer())
                .subscribe({ onSuccess() }, { onError(it) })
        addSubscription(disposable)
    }
}
