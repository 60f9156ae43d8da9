/*
 * Declares the activity-scoped Dagger graph for the records map screen. It draws app-wide bindings
 * from AppComponent and adds RecordsMapModule. It also takes the RecordsMapActivity as a bound
 * instance, so the module's providers can receive it.
 */
package com.bradetro.noizemeter.screens.recordsMap.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity

import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [RecordsMapModule::class])
interface RecordsMapComponent {

    /**
     * RecordsMapModule has no provider for LocalStorage, so Dagger must get it through
     * AppComponent.
     */
    fun storage(): LocalStorage

    fun activity(): RecordsMapActivity

    fun inject(activity: RecordsMapActivity)

    @Component.Builder
    interface Builder {

        fun appComponent(component: AppComponent): Builder

        fun plus(module: RecordsMapModule): Builder

        @BindsInstance
        fun activity(activity: RecordsMapActivity): Builder

        fun build(): RecordsMapComponent
    }
}
