/*
 * Declares the chart screen's storage contract: premium visibility, a spectrum click counter and
 * the autoplay setting, all returned as deferred Rx types.
 */
package com.bradetro.noizemeter.screens.chart.data

import io.reactivex.Completable
import io.reactivex.Single

interface ChartRepository {

    fun isShowPremium(): Single<Boolean>

    fun getSpectrumClickNum(): Single<Int>

    fun addSpectrumClickNum(clickNum: Int): Completable

    fun getAutoplay(): Single<Boolean>
}
