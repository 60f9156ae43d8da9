/*
 * Builds the record list object graph. The router and the file-backed storage are created from the
 * records activity. Storage feeds the local repository, the repository feeds the interactor, and
 * the router plus the interactor build the presenter. Every provider is ScreenScope, so one
 * component instance hands out one shared instance of each.
 */
package com.bradetro.noizemeter.screens.recordList.di

import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.data.RecordFileStorage
import com.bradetro.noizemeter.data.RecordStorage
import com.bradetro.noizemeter.screens.recordList.RecordListPresenter
import com.bradetro.noizemeter.screens.recordList.data.RecordListLocalRepository
import com.bradetro.noizemeter.screens.recordList.data.RecordListRepository
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor
import com.bradetro.noizemeter.screens.recordList.router.AndroidRecordListRouter
import com.bradetro.noizemeter.screens.recordList.router.RecordListRouter
import com.bradetro.noizemeter.screens.records.RecordsActivity

import dagger.Module
import dagger.Provides

@Module
class RecordListModule {

  @ScreenScope
  @Provides
  fun recordListRouter(activity: RecordsActivity): RecordListRouter = AndroidRecordListRouter(activity)

  @ScreenScope
  @Provides
  fun storage(activity: RecordsActivity): RecordStorage = RecordFileStorage(activity)

  @ScreenScope
  @Provides
  fun repository(storage: RecordStorage): RecordListRepository = RecordListLocalRepository(storage)

  @ScreenScope
  @Provides
  fun interactor(repository: RecordListRepository) = RecordListInteractor(repository)

  /**
   * Because of the scope, repeated injections from one component receive this same presenter, with
   * its cached items and playing position.
   */
  @ScreenScope
  @Provides
  fun recordListPresenter(router: RecordListRouter, interactor: RecordListInteractor)
      = RecordListPresenter(router, interactor)

}
