/*
 * Wires the main screen's layers for one activity: the activity feeds the router, LocalStorage
 * feeds the repository, the repository feeds the interactor, and the router and interactor
 * together feed the presenter.
 */
package com.bradetro.noizemeter.screens.main.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.main.MainActivity
import com.bradetro.noizemeter.screens.main.MainPresenter
import com.bradetro.noizemeter.screens.main.data.MainLocalRepository
import com.bradetro.noizemeter.screens.main.data.MainRepository
import com.bradetro.noizemeter.screens.main.domain.MainInteractor
import com.bradetro.noizemeter.screens.main.router.AndroidMainRouter
import com.bradetro.noizemeter.screens.main.router.MainRouter

import dagger.Module
import dagger.Provides

@Module
class MainModule {

    @ActivityScope
    @Provides
    fun router(activity: MainActivity): MainRouter = AndroidMainRouter(activity)

    @ActivityScope
    @Provides
    fun repository(storage: LocalStorage): MainRepository = MainLocalRepository(storage)

    @ActivityScope
    @Provides
    fun interactor(repository: MainRepository): MainInteractor = MainInteractor(repository)

    @ActivityScope
    @Provides
    fun presenter(router: MainRouter, interactor: MainInteractor): MainPresenter =
            MainPresenter(router, interactor)
}
