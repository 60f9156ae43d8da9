/*
 * Implements the chart screen's repository on LocalStorage. Each read or write is wrapped in a
 * Single or Completable, so storage is touched only on subscription, on the caller's scheduler.
 */
package com.bradetro.noizemeter.screens.chart.data

import com.bradetro.noizemeter.data.database.LocalStorage

import io.reactivex.Completable
import io.reactivex.Single

class ChartLocalRepository(private val localStorage: LocalStorage) : ChartRepository {

    override fun isShowPremium(): Single<Boolean> {
        return Single.fromCallable {
            val isShowPremium = localStorage.getIsShowPremium()
            val noizemeterHadBeenShown = localStorage.getIsNoizemeterProHadBeenShown()
            val spectrumhadBeenShown = localStorage.getIsSpectrumProHadBeenShown()
            // Premium shows only when both pro screens have already been shown and the stored flag
            // is on; any false among the three yields false.
            return@fromCallable (noizemeterHadBeenShown && spectrumhadBeenShown) && isShowPremium
        }
    }

    override fun getSpectrumClickNum(): Single<Int> {
        return Single.fromCallable { localStorage.spectrumClick }
    }

    override fun addSpectrumClickNum(clickNum: Int): Completable {
        return Completable.fromAction { localStorage.saveSpectrumClick(clickNum) }
    }

    override fun getAutoplay(): Single<Boolean> {
        return Single.fromCallable { localStorage.autoPlay }
    }
}
