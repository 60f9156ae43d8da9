/*
 * Dagger component for the calibration screen that depends on AppComponent, uses CalibrationModule
 * for local bindings, and injects CalibrationActivity.
 */
package com.bradetro.noizemeter.screens.calibration.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.calibration.CalibrationActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [CalibrationModule::class])
interface CalibrationComponent {

    @Component.Builder
    interface Builder {
        /**
         * build() fails if activity or appComponent was not set, while plus may be skipped because
         * Dagger can create CalibrationModule itself.
         */
        @BindsInstance
        fun activity(activity: CalibrationActivity): Builder

        fun appComponent(component: AppComponent): Builder
        fun plus(module: CalibrationModule): Builder
        fun build(): CalibrationComponent
    }

    fun inject(target: CalibrationActivity)

    fun activity(): CalibrationActivity
    fun storage(): LocalStorage

}
