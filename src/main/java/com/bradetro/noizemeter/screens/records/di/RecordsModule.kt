/*
 * Supplies the records screen's router and presenter to Dagger; both are ActivityScope, so one
 * component hands out a single instance of each, and the presenter receives the same router the
 * component provides.
 */
package com.bradetro.noizemeter.screens.records.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.screens.records.RecordsActivity
import com.bradetro.noizemeter.screens.records.RecordsPresenter
import com.bradetro.noizemeter.screens.records.router.AndroidRecordsRouter
import com.bradetro.noizemeter.screens.records.router.RecordsRouter
import dagger.Module
import dagger.Provides

@Module
class RecordsModule {

    @ActivityScope
    @Provides
    fun router(activity: RecordsActivity): RecordsRouter {
        return AndroidRecordsRouter(activity)
    }

    @ActivityScope
    @Provides
    fun recordsPresenter(router: RecordsRouter): RecordsPresenter {
        return RecordsPresenter(router)
    }
}
