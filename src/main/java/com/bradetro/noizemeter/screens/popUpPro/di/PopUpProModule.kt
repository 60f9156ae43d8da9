/*
 * Builds the screen's object chain under activity scope: LocalStorage feeds a
 * PopupProLocalRepository, which with AppConfigurationRepository feeds PopUpProInteractor; the
 * interactor and an activity-backed router then feed PopUpProPresenter. Every provider is scoped,
 * so one component instance reuses a single object of each type.
 */
package com.bradetro.noizemeter.screens.popUpPro.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.common.domain.PopupProLocalRepository
import com.bradetro.noizemeter.common.domain.PopupProRepository
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity
import com.bradetro.noizemeter.screens.popUpPro.PopUpProPresenter
import com.bradetro.noizemeter.screens.popUpPro.domain.PopUpProInteractor
import com.bradetro.noizemeter.screens.popUpPro.router.AndroidPopUpProRouter
import com.bradetro.noizemeter.screens.popUpPro.router.PopUpProRouter
import dagger.Module
import dagger.Provides

@Module
class PopUpProModule {

    @ActivityScope
    @Provides
    fun repository(storage: LocalStorage): PopupProRepository {
        return PopupProLocalRepository(storage)
    }

    @ActivityScope
    @Provides
    fun router(activity: PopUpProActivity): PopUpProRouter {
        return AndroidPopUpProRouter(activity)
    }

    @ActivityScope
    @Provides
    fun interactor(repository: PopupProRepository, configRepository: AppConfigurationRepository): PopUpProInteractor {
        return PopUpProInteractor(repository, configRepository)
    }

    @ActivityScope
    @Provides
    fun popUpProPresenter(router: PopUpProRouter, interactor: PopUpProInteractor): PopUpProPresenter {
        return PopUpProPresenter(router, interactor)
    }
}
