/*
 * Dagger component for the response-time activity. Its builder takes AppComponent as a dependency
 * and binds the activity instance. It then builds the module's activity-scoped objects and injects
 * them into the activity.
 */
package com.bradetro.noizemeter.screens.responseTime.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class],
        modules = [ResponseTimeModule::class])
interface ResponseTimeComponent {

    fun activity(): ResponseTimeActivity

    fun inject(target: ResponseTimeActivity)

    /**
     * The module's repository needs LocalStorage, and this component gets it from AppComponent's
     * provision methods.
     */
    fun storage(): LocalStorage

    @Component.Builder
    interface Builder {

        fun build(): ResponseTimeComponent

        fun plus(module: ResponseTimeModule): Builder

        fun appComponent(component: AppComponent): Builder

        @BindsInstance
        fun activity(activity: ResponseTimeActivity): Builder
    }
}
