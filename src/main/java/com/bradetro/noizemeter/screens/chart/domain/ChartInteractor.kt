/*
 * Runs the chart screen's logic as Rx chains. Each method builds a stream from ChartRepository or
 * the app configuration, applies the shared scheduler transformer and registers the subscription
 * with RxInteractor so all can be disposed together. Results reach the caller only through its
 * onSuccess and onError callbacks, never as return values.
 */
package com.bradetro.noizemeter.screens.chart.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.screens.chart.data.ChartRepository

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class ChartInteractor(
    private val repository: ChartRepository,
    private val configurationRepository: AppConfigurationRepository,
) : RxInteractor() {

    /**
     * Waits maxSecondsSpectrum seconds, then calls onSuccess. A value of 0 or less is filtered
     * out, so the stream completes empty and onSuccess fires at once.
     */
    fun startProTimer(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                configurationRepository.configuration
                        .map { it.maxSecondsSpectrum }
                        .filter { it > 0 }
                        .flatMapCompletable {
                            Completable.fromObservable(Observable.timer(it, TimeUnit.SECONDS))
                        }
                        .compose(getCompletableTransformer())
                        .subscribe(onSuccess, onError)
        )
    }

    fun isShowPremium(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                repository.isShowPremium().compose(getSingleTransformer())
                        .subscribe(onSuccess, onError)
        )
    }

    /**
     * Reads the counter, adds one, stores it and reads it back. For example, 10 becomes 11, which
     * wraps to 0, so onSuccess gets 0.
     */
    fun addClick(onSuccess: (Int) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
        repository.getSpectrumClickNum()
                .map { it + 1 }
                // the stored counter wraps back to 0 once it passes 10
                .map { if (it > 10) 0 else it }
                .flatMapCompletable { repository.addSpectrumClickNum(it) }
                .andThen(repository.getSpectrumClickNum())
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        )
    }

    /**
     * Delivers maxClickSpectrum from configuration unchanged; no comparison with the stored click
     * counter happens here.
     */
    fun getClickCountBeforePurchase(onSuccess: (Long) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
        configurationRepository.configuration
                .map { it.maxClickSpectrum }
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        )
    }

    fun getMaxDuration(onSuccess: (Long) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                configurationRepository.configuration
                        .map { it.maxSeconds }
                        .compose(getSingleTransformer())
                        .subscribe(onSuccess, onError)
        )
    }

    fun getAutoPlay(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        addSubscription(
                repository.getAutoplay()
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        )
    }
}
