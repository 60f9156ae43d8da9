/*
 * Dagger component, one instance per ScreenScope, that builds the objects in HomeModule, takes any
 * other dependencies from MainComponent and injects them into HomeFragment.
 */
package com.bradetro.noizemeter.screens.home.di

import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.screens.home.HomeFragment
import com.bradetro.noizemeter.screens.main.di.MainComponent
import dagger.Component

@ScreenScope
@Component(
  modules = [HomeModule::class],
  dependencies = [MainComponent::class]
)
interface HomeComponent {
  
  fun inject(target: HomeFragment)
  
}
