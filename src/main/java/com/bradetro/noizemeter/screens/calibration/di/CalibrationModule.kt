/*
 * Builds the calibration screen's object chain: LocalStorage feeds CalibrationLocalRepository,
 * which feeds CalibrationInteractor, which with the router and RecordInfoHolder feeds
 * CalibrationPresenter. Every provider is @ActivityScope, so one component reuses a single
 * instance of each object.
 */
package com.bradetro.noizemeter.screens.calibration.di

import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.calibration.CalibrationActivity
import com.bradetro.noizemeter.screens.calibration.CalibrationPresenter
import com.bradetro.noizemeter.screens.calibration.data.CalibrationLocalRepository
import com.bradetro.noizemeter.screens.calibration.data.CalibrationRepository
import com.bradetro.noizemeter.screens.calibration.domain.CalibrationInteractor
import com.bradetro.noizemeter.screens.calibration.router.AndroidCalibrationRouter
import com.bradetro.noizemeter.screens.calibration.router.CalibrationRouter
import dagger.Module
import dagger.Provides

@Module
class CalibrationModule {

    @ActivityScope
    @Provides
    fun router(activity: CalibrationActivity): CalibrationRouter {
        return AndroidCalibrationRouter(activity)
    }

    @ActivityScope
    @Provides
    fun repository(storage: LocalStorage): CalibrationRepository {
        return CalibrationLocalRepository(storage)
    }

    @ActivityScope
    @Provides
    fun interactor(repository: CalibrationRepository): CalibrationInteractor {
        return CalibrationInteractor(repository)
    }

    @ActivityScope
    @Provides
    fun settingsPresenter(router: CalibrationRouter, interactor: CalibrationInteractor,
                          recordInfoHolder: RecordInfoHolder): CalibrationPresenter {
        return CalibrationPresenter(router, interactor, recordInfoHolder)
    }
}
