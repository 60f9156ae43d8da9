/*
 * Builds the chart screen's object graph: a router over MainActivity, a LocalStorage-backed
 * repository, an interactor combining it with app configuration, and the presenter that receives
 * them. Every binding is ScreenScope, so each is created once per component instance.
 */
package com.bradetro.noizemeter.screens.chart.di

import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.chart.ChartPresenter
import com.bradetro.noizemeter.screens.chart.data.ChartLocalRepository
import com.bradetro.noizemeter.screens.chart.data.ChartRepository
import com.bradetro.noizemeter.screens.chart.domain.ChartInteractor
import com.bradetro.noizemeter.screens.chart.router.AndroidChartRouter
import com.bradetro.noizemeter.screens.chart.router.ChartRouter
import com.bradetro.noizemeter.screens.main.MainActivity

import dagger.Module
import dagger.Provides

@Module
class ChartModule {

    @ScreenScope
    @Provides
    fun chartRouter(activity: MainActivity): ChartRouter = AndroidChartRouter(activity)

    /**
     * Binding the interface here lets interactor() take a ChartRepository without depending on
     * ChartLocalRepository.
     */
    @ScreenScope
    @Provides
    fun repository(storage: LocalStorage): ChartRepository = ChartLocalRepository(storage)

    @ScreenScope
    @Provides
    fun interactor(repository: ChartRepository, appConfigurationRepository: AppConfigurationRepository): ChartInteractor = ChartInteractor(repository, appConfigurationRepository)

    /**
     * The presenter gets LocalStorage directly as well as through the interactor; LocalStorage and
     * RecordInfoHolder are not provided by this module.
     */
    @ScreenScope
    @Provides
    fun chartPresenter(
            router: ChartRouter,
            interactor: ChartInteractor,
            storage: LocalStorage,
            recordInfoHolder: RecordInfoHolder,
    ): ChartPresenter {
        return ChartPresenter(router, interactor, storage, recordInfoHolder)
    }
}
