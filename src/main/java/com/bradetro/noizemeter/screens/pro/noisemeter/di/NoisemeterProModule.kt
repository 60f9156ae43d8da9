/*
 * Supplies the pro screen's object graph in dependency order: the activity feeds the router,
 * LocalStorage feeds the repository, the repository feeds the interactor, and the router plus the
 * interactor feed the presenter. Each provider is @ActivityScope, so one component instance hands
 * out a single shared copy of each object.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProPresenter
import com.bradetro.noizemeter.screens.pro.noisemeter.data.NoisemeterProLocalRepository
import com.bradetro.noizemeter.screens.pro.noisemeter.data.NoisemeterProRepository
import com.bradetro.noizemeter.screens.pro.noisemeter.domain.NoisemeterProInteractor
import com.bradetro.noizemeter.screens.pro.noisemeter.router.AndroidNoisemeterProRouter
import com.bradetro.noizemeter.screens.pro.noisemeter.router.NoisemeterProRouter
import dagger.Module
import dagger.Provides

@Module
class NoisemeterProModule {

    @Provides
    @ActivityScope
    fun router(activity: NoisemeterProActivity): NoisemeterProRouter =
        AndroidNoisemeterProRouter(activity)

    /**
     * LocalStorage comes from AppComponent through the component's dependency, not from this
     * module.
     */
    @Provides
    @ActivityScope
    fun repository(localStorage: LocalStorage): NoisemeterProRepository =
        NoisemeterProLocalRepository(localStorage)

    @Provides
    @ActivityScope
    fun interactor(repository: NoisemeterProRepository): NoisemeterProInteractor =
        NoisemeterProInteractor(repository)

    /**
     * Scoping keeps one presenter per component, so the activity and anything else injected from
     * that component see the same instance.
     */
    @Provides
    @ActivityScope
    fun proPresenter(
        router: NoisemeterProRouter,
        interactor: NoisemeterProInteractor
    ): NoisemeterProPresenter =
        NoisemeterProPresenter(router, interactor)
}
