/*
 * Builds the home screen's object graph. A router, a file record storage and a location provider
 * are each made from MainActivity, feed a local repository and an interactor, and end in
 * HomePresenter. Every binding is ScreenScope, so each HomeComponent shares one instance of each.
 * MainActivity, LocalStorage, AppConfigurationRepository and RecordInfoHolder are not provided
 * here, so MainComponent must expose them.
 */
package com.bradetro.noizemeter.screens.home.di

import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.data.RecordFileStorage
import com.bradetro.noizemeter.data.RecordStorage
import com.bradetro.noizemeter.data.config.AppConfigurationRepository
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.data.location.FusedLocationProvider
import com.bradetro.noizemeter.data.location.LocationProvider
import com.bradetro.noizemeter.screens.home.HomePresenter
import com.bradetro.noizemeter.screens.home.data.HomeLocalRepository
import com.bradetro.noizemeter.screens.home.data.HomeRepository
import com.bradetro.noizemeter.screens.home.domain.HomeInteractor
import com.bradetro.noizemeter.screens.home.router.AndroidHomeRouter
import com.bradetro.noizemeter.screens.home.router.HomeRouter
import com.bradetro.noizemeter.screens.main.MainActivity
import dagger.Module
import dagger.Provides

@Module
class HomeModule {
  
  @ScreenScope
  @Provides
  fun homeRouter(
    activity: MainActivity
  ): HomeRouter = AndroidHomeRouter(activity)
  
  @ScreenScope
  @Provides
  fun storage(
    activity: MainActivity
  ): RecordStorage = RecordFileStorage(activity)
  
  @ScreenScope
  @Provides
  fun locationProvider(
    activity: MainActivity
  ): LocationProvider = FusedLocationProvider(activity)
  
  /**
   * Combines the file-backed RecordStorage from this module with LocalStorage from MainComponent.
   */
  @ScreenScope
  @Provides
  fun repository(
    storage: RecordStorage,
    localStorage: LocalStorage
  ): HomeRepository = HomeLocalRepository(storage, localStorage)
  
  @ScreenScope
  @Provides
  fun interactor(
    repository: HomeRepository,
    configurationRepository: AppConfigurationRepository,
    locationProvider: LocationProvider
  ): HomeInteractor = HomeInteractor(
    repository, configurationRepository, locationProvider
  )
  
  /**
   * The presenter gets LocalStorage directly as well as through the interactor's repository; with
   * scoping, both may be the same instance.
   */
  @ScreenScope
  @Provides
  fun homePresenter(
    router: HomeRouter,
    interactor: HomeInteractor,
    storage: LocalStorage,
    recordInfoHolder: RecordInfoHolder
  ): HomePresenter = HomePresenter(router, interactor, storage, recordInfoHolder)
  
}
