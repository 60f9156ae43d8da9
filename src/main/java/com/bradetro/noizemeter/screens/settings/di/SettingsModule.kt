/*
 * Builds the settings screen's object graph as a chain: the activity feeds the router,
 * LocalStorage feeds the repository, the repository feeds the interactor, and the router and
 * interactor feed the presenter. Every provider is ActivityScope, so one SettingsComponent hands
 * out a single instance of each. The presenter and interactor therefore share that one repository.
 */
package com.bradetro.noizemeter.screens.settings.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.settings.SettingsActivity
import com.bradetro.noizemeter.screens.settings.SettingsPresenter
import com.bradetro.noizemeter.screens.settings.data.SettingsLocalRepository
import com.bradetro.noizemeter.screens.settings.data.SettingsRepository
import com.bradetro.noizemeter.screens.settings.domain.SettingsInteractor
import com.bradetro.noizemeter.screens.settings.router.AndroidSettingsRouter
import com.bradetro.noizemeter.screens.settings.router.SettingsRouter

import dagger.Module
import dagger.Provides

@Module
class SettingsModule {

    @ActivityScope
    @Provides
    fun settingsRouter(activity: SettingsActivity) : SettingsRouter = AndroidSettingsRouter(activity)

    @ActivityScope
    @Provides
    fun repository(storage: LocalStorage): SettingsRepository = SettingsLocalRepository(storage)

    @ActivityScope
    @Provides
    fun interactor(repository: SettingsRepository): SettingsInteractor = SettingsInteractor(repository)

    /**
     * Both arguments are the scoped instances from the providers above, not fresh copies.
     */
    @ActivityScope
    @Provides
    fun settingsPresenter(router: SettingsRouter, interactor: SettingsInteractor): SettingsPresenter = SettingsPresenter(router, interactor)
}
