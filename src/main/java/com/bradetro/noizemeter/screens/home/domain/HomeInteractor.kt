/*
 * Provides the home screen's asynchronous operations, each wrapping a repository, configuration or
 * location stream in an Rx chain that reports through a success and an error callback. Every
 * method applies a shared Single or Completable transformer before subscribing, then registers the
 * resulting disposable through addSubscription inherited from RxInteractor. Calls are independent
 * of one another, and each chain reads its stored value or configuration at call time. Only
 * addClick and startProTimer add logic beyond pass-through: a cycling counter and a delay taken
 * from configuration.
 */
package com.bradetro.noizemeter.screens.home.domain

import com.bradetro.noizemeter.common.arch.RxInteractor
import com.bradetro.noizemeter.common.rx.getCompletableTransformer
import com.bradetro.noizemeter.common.rx.getSingleTransformer
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.data.config.AppConfig
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.location.Location
import com.bradetro.noizemeter.data.location.LocationProvider
import com.bradetro.noizemeter.screens.home.data.HomeRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.io.File
import java.util.concurrent.TimeUnit

class HomeInteractor(private val repository: HomeRepository,
                     private val configurationRepository: AppConfigurationRepository,
                     private val locationProvider: LocationProvider) : RxInteractor() {


    /**
     * Delegates the write to the repository and calls onSuccess with no value once it completes.
     */
    fun saveRecord(data: File, record: Record, onSuccess: () -> Unit,
                   onError: (Throwable) -> Unit) {
        val disposable = repository.saveRecord(data, record)
                .compose(getCompletableTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getLocation(onSuccess: (Location) -> Unit, onError: (Throwable) -> Unit) {
        // If no location arrives within six seconds, the timeout substitutes Location.NO_LOCATION,
        // so a slow provider reaches onSuccess rather than onError.
        val disposable = locationProvider.getCurrentLocation()
                .timeout(6, TimeUnit.SECONDS, Single.just(Location.NO_LOCATION))
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getRecordList(onSuccess: (List<Record>) -> Unit,
                      onError: (Throwable) -> Unit) {
        val disposable = repository.getRecordList().compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun addClick(onSuccess: (Int) -> Unit, onError: (Throwable) -> Unit) {
        // Increments the stored count and wraps it, so values cycle from 0 to 6; for example, a
        // stored 6 becomes 7, then 0. After the write completes, the count is read again, so the
        // callback receives the stored value rather than the computed one.
        val disposable = repository.getWeightClickNum()
                .map { it + 1 }
                .map { if (it > 6) 0 else it }
                .flatMapCompletable { repository.addWeigthClick(it) }
                .andThen(repository.getWeightClickNum())
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getClickCountBeforePurchase(onSuccess: (Long) -> Unit,
                                    onError: (Throwable) -> Unit) {
        val disposable = configurationRepository.configuration
                .map { it.maxWeights }
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getRecordsCountBeforePurchase(onSuccess: (Long) -> Unit,
                                      onError: (Throwable) -> Unit) {
        val disposable = configurationRepository.configuration
                .map { it.maxRecords }
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun startProTimer(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // Filtering the Single turns it into a Maybe. When maxSeconds is 0 or negative, the Maybe
        // is empty and the Completable finishes at once, so onSuccess fires immediately. With a
        // value of 30, onSuccess fires after a 30-second timer.
        val disposable = configurationRepository.configuration
                .map { it.maxSeconds }
                .filter { it > 0 }
                .flatMapCompletable { Completable.fromObservable(Observable.timer(it, TimeUnit.SECONDS)) }
                .compose(getCompletableTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getAutoPlay(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getAutoplay()
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun isShowPremium(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.isShowPremium()
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getMaxDuration(onSuccess: (Long) -> Unit, onError: (Throwable) -> Unit) {
        // Reads the same maxSeconds field as startProTimer but passes it through without
        // filtering, so zero and negative values reach onSuccess.
        val disposable = configurationRepository.configuration
                .map { it.maxSeconds }
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun isShowRateUs(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        // All three sources must succeed; an error from any of them goes to onError. The prompt
        // shows on every rateCount-th start while the app is unrated: with a rateCount of 5,
        // counts 5 and 10 give true and 7 gives false. Because the Int count is taken modulo a
        // Long, the remainder is compared with 0L, and a rateCount of zero throws inside the
        // zipper, which reaches onError.
        val disposable = Single.zip(configurationRepository.configuration,
                repository.getStartCount(),
                repository.getIsRateApp(),
                Function3 { config: AppConfig, count: Int, isRate: Boolean -> count % config.rateCount == 0L && !isRate })
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getRateDialogHadBeenShown(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getRateDialogHadBeenShown()
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    fun getCalibrationValue(onSuccess: (Int) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = repository.getCalibrationValue()
                .compose(getSingleTransformer())
                .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }
}
