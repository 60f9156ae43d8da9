/*
 * Wires the records screen's dependency graph with Dagger: it depends on AppComponent, takes
 * providers from RecordsModule and uses ActivityScope, so scoped objects are shared within one
 * component.
 */
package com.bradetro.noizemeter.screens.records.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.records.RecordsActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [RecordsModule::class])
interface RecordsComponent {

    fun activity(): RecordsActivity

    fun inject(target: RecordsActivity)

    fun storage(): LocalStorage

    @Component.Builder
    interface Builder {

        fun appComponent(component: AppComponent): Builder

        /**
         * Binding the activity instance lets RecordsModule.router receive it as a parameter.
         */
        @BindsInstance
        fun activity(activity: RecordsActivity): Builder

        fun plus(module: RecordsModule): Builder

        fun build(): RecordsComponent
    }
}
