/*
 * Dagger component for the settings screen under ActivityScope. It combines SettingsModule's
 * bindings with those from its AppComponent dependency, which is where LocalStorage comes from.
 * Build it with appComponent and activity, then call inject to fill SettingsActivity.
 */
package com.bradetro.noizemeter.screens.settings.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.settings.SettingsActivity

import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [SettingsModule::class])
interface SettingsComponent {

    fun inject(target: SettingsActivity)

    fun storage(): LocalStorage

    fun activity(): SettingsActivity

    @Component.Builder
    interface Builder {

        fun appComponent(component: AppComponent): Builder

        /**
         * BindsInstance puts the given activity into the graph, and SettingsModule's router
         * provider depends on it.
         */
        @BindsInstance
        fun activity(activity: SettingsActivity): Builder

        /**
         * SettingsModule has a no-argument constructor, so Dagger can create it when this setter
         * is not called.
         */
        fun plus(module: SettingsModule): Builder

        fun build(): SettingsComponent

    }

}
