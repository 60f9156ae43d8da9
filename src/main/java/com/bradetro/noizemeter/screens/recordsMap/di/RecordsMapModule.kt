/*
 * Builds the records map screen's objects as one chain. The bound activity yields a router and a
 * file-backed RecordStorage. That storage feeds a RecordListLocalRepository, which feeds a
 * RecordListInteractor, and the presenter receives the router and the interactor.
 */
package com.bradetro.noizemeter.screens.recordsMap.di

import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.RecordFileStorage
import com.bradetro.noizemeter.data.RecordStorage
import com.bradetro.noizemeter.screens.recordList.data.RecordListLocalRepository
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapPresenter
import com.bradetro.noizemeter.screens.recordsMap.router.AndroidRecordsMapRouter
import com.bradetro.noizemeter.screens.recordsMap.router.RecordsMapRouter

import dagger.Module
import dagger.Provides

@Module
class RecordsMapModule {

    @ActivityScope
    @Provides
    fun router(activity: RecordsMapActivity): RecordsMapRouter =
        AndroidRecordsMapRouter(activity)

    @ActivityScope
    @Provides
    fun storage(activity: RecordsMapActivity): RecordStorage =
        RecordFileStorage(activity)

    @ActivityScope
    @Provides
    fun repository(storage: RecordStorage): RecordListRepository =
        RecordListLocalRepository(storage)

    @ActivityScope
    @Provides
    fun interactor(repository: RecordListRepository): RecordListInteractor =
        RecordListInteractor(repository)

    @ActivityScope
    @Provides
    fun recordsMapPresenter(
        router: RecordsMapRouter,
        interactor: RecordListInteractor
    ): RecordsMapPresenter =
        RecordsMapPresenter(router, interactor)
}
