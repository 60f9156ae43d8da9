/*
 * Wires the record details screen for Dagger: the presenter gets an interactor and a router, the
 * interactor gets a repository, and the repository reads through a file-based record storage built
 * from the records activity. Every binding is screen scoped, so one component instance hands out a
 * single shared instance of each.
 */
package com.bradetro.noizemeter.screens.recordDetails.di

import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.data.RecordFileStorage
import com.bradetro.noizemeter.data.RecordStorage
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsPresenter
import com.bradetro.noizemeter.screens.recordDetails.data.RecordDetailsLocalRepository
import com.bradetro.noizemeter.screens.recordDetails.data.RecordDetailsRepository
import com.bradetro.noizemeter.screens.recordDetails.domain.RecordDetaisInteractor
import com.bradetro.noizemeter.screens.recordDetails.router.AndroidRecordDetailsRouter
import com.bradetro.noizemeter.screens.recordDetails.router.RecordDetailsRouter
import com.bradetro.noizemeter.screens.records.RecordsActivity
import dagger.Module
import dagger.Provides

@Module
class RecordDetailsModule {

    @ScreenScope
    @Provides
    fun interactor(repository: RecordDetailsRepository) = RecordDetaisInteractor(repository)

    @ScreenScope
    @Provides
    fun storage(activity: RecordsActivity) : RecordStorage = RecordFileStorage(activity)

    @ScreenScope
    @Provides
    fun repository(storage: RecordStorage, localStorage: LocalStorage): RecordDetailsRepository =
            RecordDetailsLocalRepository(storage, localStorage)


    @ScreenScope
    @Provides
    fun router(activity: RecordsActivity) : RecordDetailsRouter = AndroidRecordDetailsRouter(activity)

    @ScreenScope
    @Provides
    fun recordDetailPresenter(interactor: RecordDetaisInteractor, router: RecordDetailsRouter): RecordDetailsPresenter {
        return RecordDetailsPresenter(interactor, router)
    }

}
