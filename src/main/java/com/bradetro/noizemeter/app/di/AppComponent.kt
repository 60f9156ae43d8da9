/*
 * Declares the app-wide singleton graph built from AppModule. The App instance bound through the
 * builder lets the module build RecordInfoHolder, and the getters let screen components such as
 * the purchase and rate ones take storage from it.
 */
package com.bradetro.noizemeter.app.di

import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.database.LocalStorage
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun inject(app: App)

    fun app(): App

    fun appConfigRepository(): AppConfigurationRepository

    fun recordFileHolder(): RecordInfoHolder

    fun storage(): LocalStorage

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: App): Builder

        fun plus(appModule: AppModule): Builder

        fun build(): AppComponent
    }
}
