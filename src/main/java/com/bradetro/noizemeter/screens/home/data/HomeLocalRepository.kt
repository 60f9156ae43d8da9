/*
 * Adapts the synchronous record storage and the local settings store to RxJava types for the home
 * screen. Every method wraps blocking calls in Completable.fromAction or Single.fromCallable, so
 * storage is not touched until someone subscribes. The work then runs on whichever scheduler the
 * caller chooses. An exception thrown by storage reaches the subscriber as an error instead of
 * escaping to the caller.
 */
package com.bradetro.noizemeter.screens.home.data

import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.data.RecordStorage
import com.bradetro.noizemeter.data.database.LocalStorage

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

class HomeLocalRepository(private val storage: RecordStorage, private val localStorage: LocalStorage) : HomeRepository {

    override fun saveRecord(data: File, record: Record): Completable {
        // The save runs on each subscription, so subscribing twice saves the record twice.
        return Completable.fromAction { storage.saveRecord(data, record) }
    }

    override fun getRecordList(): Single<List<Record>> {
        return Single.fromCallable { storage.getRecordList() }
    }

    override fun addWeigthClick(clickNum: Int): Completable {
        // clickNum goes straight to storage; this layer does no counting of its own.
        return Completable.fromAction { storage.saveWeightClick(clickNum) }
    }

    override fun getWeightClickNum(): Single<Int> {
        return Single.fromCallable { storage.getWeightClick() }
    }

    override fun getAutoplay(): Single<Boolean> {
        return Single.fromCallable { localStorage.autoPlay }
    }

    /**
     * Checks if Spectrum Pro and Noizemeter Pro have been shown to the user.
     *
     * @return True if both have been shown, showing premium is enabled and premium has not been purchased.
     */
    override fun isShowPremium(): Single<Boolean> {
        // All six reads run again on every subscription, so the answer reflects the flags as
        // currently stored rather than a cached value.
        return Single.fromCallable {
            val showPremium = localStorage.getIsShowPremium()
            val isNoizemeterProShow = localStorage.getIsNoizemeterProHadBeenShown()
            val isSpectrumProShow = localStorage.getIsSpectrumProHadBeenShown()
            val isNoizemeterPurchased = localStorage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
            val isSpectrumPurchased = localStorage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
            val isPremiumPurchased = localStorage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")

            return@fromCallable isNoizemeterProShow
                    && isSpectrumProShow
                    && showPremium
                    && !isPremiumPurchased
        }
    }

    override fun getStartCount(): Single<Int> {
        return Single.fromCallable { localStorage.startCount }
    }

    override fun getIsRateApp(): Single<Boolean> {
        return Single.fromCallable { localStorage.appHasBeenRated }
    }

    override fun getRateDialogHadBeenShown(): Single<Boolean> {
        return Single.fromCallable {  localStorage.getRateDialogHadBeenShown() }
    }

    override fun getCalibrationValue(): Single<Int> {
        return Single.fromCallable { localStorage.calibrationUnit }
    }

}
