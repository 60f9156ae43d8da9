/*
 * Chooses the concrete types behind the app-wide services: Paper storage, the Firebase config
 * repository and the record holder. @Singleton means one AppComponent gives every requester the
 * same object, so everything that takes RecordInfoHolder from it shares one instance and one temp
 * file.
 */
package com.bradetro.noizemeter.app.di

import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.config.FirebaseAppConfigRepository
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.data.database.PaperLocalStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun storage(): LocalStorage = PaperLocalStorage()

    @Provides
    @Singleton
    fun appConfigRepository(): AppConfigurationRepository = FirebaseAppConfigRepository()

    @Provides
    @Singleton
    fun recordFileHolder(context: App): RecordInfoHolder = RecordInfoHolder(context)
}
