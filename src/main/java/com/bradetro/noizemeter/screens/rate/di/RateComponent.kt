/*
 * Dagger component at screen scope that injects RateFragment, with AppComponent as its dependency
 * and the empty RateModule as its module.
 */
package com.bradetro.noizemeter.screens.rate.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.screens.rate.RateFragment
import dagger.Component

@ScreenScope
@Component(dependencies = [AppComponent::class], modules = [RateModule::class])
interface RateComponent {
    fun inject(target: RateFragment)
}
