/*
 * Dagger component that lives for one MainActivity: it takes shared objects from AppComponent,
 * builds the screen's objects from MainModule, and fills the activity's injected fields through
 * inject.
 */
package com.bradetro.noizemeter.screens.main.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.main.MainActivity

import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [MainModule::class])
interface MainComponent {

    fun activity(): MainActivity

    fun appConfigRepository(): AppConfigurationRepository

    fun inject(target: MainActivity)

    fun recordFileHolder(): RecordInfoHolder

    fun storage(): LocalStorage

    @Component.Builder
    interface Builder {
        /**
         * Binding the activity here is what lets MainModule's router provider receive it; build
         * throws unless both it and appComponent were supplied.
         */
        @BindsInstance
        fun activity(activity: MainActivity): Builder

        fun appComponent(component: AppComponent): Builder

        fun plus(module: MainModule): Builder

        fun build(): MainComponent
    }
}
