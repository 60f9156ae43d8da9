/*
 * Dagger component for one chart screen that injects ChartFragment from ChartModule bindings plus
 * objects exported by MainComponent.
 */
package com.bradetro.noizemeter.screens.chart.di

import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.screens.chart.ChartFragment
import com.bradetro.noizemeter.screens.main.di.MainComponent

import dagger.Component

@Component(modules = [ChartModule::class], dependencies = [MainComponent::class])
@ScreenScope
interface ChartComponent {
    fun inject(target: ChartFragment)
}
