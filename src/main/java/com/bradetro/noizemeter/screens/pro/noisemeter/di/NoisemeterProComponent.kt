/*
 * Dagger component for the pro screen, scoped per activity. It takes AppComponent for app-wide
 * bindings such as LocalStorage and binds the activity instance through the builder. It builds
 * NoisemeterProModule's objects so that inject can fill the activity's fields.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [NoisemeterProModule::class])
interface NoisemeterProComponent {

    fun inject(target: NoisemeterProActivity)

    @Component.Builder
    interface Builder {

        fun appComponent(component: AppComponent): Builder

        // Makes the activity injectable, which the router provider needs.
        @BindsInstance
        fun activity(activity: NoisemeterProActivity): Builder

        fun plus(module: NoisemeterProModule): Builder

        fun build(): NoisemeterProComponent
    }

    fun activity(): NoisemeterProActivity
    fun storage(): LocalStorage
}
