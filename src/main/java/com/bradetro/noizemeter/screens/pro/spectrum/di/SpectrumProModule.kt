/*
 * Supplies the screen's objects as a chain: the activity yields the router, LocalStorage yields
 * the repository, the repository yields the interactor, and router plus interactor yield the
 * presenter.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProPresenter
import com.bradetro.noizemeter.screens.pro.spectrum.data.SpectrumProLocalRepository
import com.bradetro.noizemeter.screens.pro.spectrum.data.SpectrumProRepository
import com.bradetro.noizemeter.screens.pro.spectrum.domain.SpectrumProInteractor
import com.bradetro.noizemeter.screens.pro.spectrum.router.AndroidSpectrumProRouter
import com.bradetro.noizemeter.screens.pro.spectrum.router.SpectrumProRouter

import dagger.Module
import dagger.Provides

@Module
class SpectrumProModule {

    @Provides
    @ActivityScope
    fun router(activity: SpectrumProActivity): SpectrumProRouter = AndroidSpectrumProRouter(activity)

    /**
     * Binds the interface to the LocalStorage-backed implementation, so replacing it changes
     * storage for the interactor and presenter at once.
     */
    @Provides
    @ActivityScope
    fun repository(localStorage: LocalStorage): SpectrumProRepository =
            SpectrumProLocalRepository(localStorage)

    @Provides
    @ActivityScope
    fun interactor(repository: SpectrumProRepository) = SpectrumProInteractor(repository)

    @Provides
    @ActivityScope
    fun proPresenter(router: SpectrumProRouter, interactor: SpectrumProInteractor) =
            SpectrumProPresenter(router, interactor)

}
