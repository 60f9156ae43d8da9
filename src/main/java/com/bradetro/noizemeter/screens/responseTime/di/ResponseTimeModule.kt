/*
 * Wires the screen's objects in a chain, with one instance per activity scope. The activity feeds
 * the Android router, LocalStorage feeds the local repository, and the repository feeds the
 * interactor. The router and interactor together feed the presenter.
 */
package com.bradetro.noizemeter.screens.responseTime.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity
import com.bradetro.noizemeter.screens.responseTime.ResponseTimePresenter
import com.bradetro.noizemeter.screens.responseTime.data.ResponseTimeLocalRepository
import com.bradetro.noizemeter.screens.responseTime.data.ResponseTimeRepository
import com.bradetro.noizemeter.screens.responseTime.domain.ResponseTimeInteractor
import com.bradetro.noizemeter.screens.responseTime.router.AndroidResponseTimeRouter
import com.bradetro.noizemeter.screens.responseTime.router.ResponseTimeRouter
import dagger.Module
import dagger.Provides

@Module
class ResponseTimeModule {

    @ActivityScope
    @Provides
    fun settingsRouter(activity: ResponseTimeActivity): ResponseTimeRouter =
        AndroidResponseTimeRouter(activity)

    @ActivityScope
    @Provides
    fun repository(storage: LocalStorage): ResponseTimeRepository =
        ResponseTimeLocalRepository(storage)

    @ActivityScope
    @Provides
    fun interactor(repository: ResponseTimeRepository): ResponseTimeInteractor =
            ResponseTimeInteractor(repository)

    /**
     * Because it is activity-scoped, every injection within one component receives the same
     * presenter instance.
     */
    @ActivityScope
    @Provides
    fun settingsPresenter(router: ResponseTimeRouter,
                          interactor: ResponseTimeInteractor): ResponseTimePresenter =
            ResponseTimePresenter(router, interactor)
}
