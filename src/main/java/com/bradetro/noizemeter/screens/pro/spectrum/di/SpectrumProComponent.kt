/*
 * Defines the activity-scoped Dagger graph for the spectrum pro screen. It is built from
 * AppComponent plus SpectrumProModule, with the activity bound as an instance so module providers
 * can take it as a parameter.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity

import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
        dependencies = [AppComponent::class],
        modules = [SpectrumProModule::class]
)
interface SpectrumProComponent {

    fun activity(): SpectrumProActivity

    fun storage(): LocalStorage

    fun inject(target: SpectrumProActivity)

    @Component.Builder
    interface Builder {
        // Must be called before build(), since the router provider in SpectrumProModule needs this
        // instance; Dagger's build() fails if a bound instance is missing.
        @BindsInstance fun activity(activity: SpectrumProActivity): Builder

        fun plus(module: SpectrumProModule): Builder

        fun appComponent(component: AppComponent): Builder

        fun build(): SpectrumProComponent
    }

}
