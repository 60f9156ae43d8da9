/*
 * Declares the activity-scoped Dagger graph that injects PopUpProActivity, joining PopUpProModule
 * with bindings exported by AppComponent such as LocalStorage; the builder needs the activity, app
 * component and module before build().
 */
package com.bradetro.noizemeter.screens.popUpPro.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
        dependencies = [AppComponent::class],
        modules = [PopUpProModule::class]
)
interface PopUpProComponent {

    fun inject(target: PopUpProActivity)

    fun storage(): LocalStorage

    fun activity(): PopUpProActivity

    @Component.Builder
    interface Builder {

        /**
         * The activity is bound as an instance so the module's router provider can receive it.
         */
        @BindsInstance
        fun activity(activity: PopUpProActivity): Builder

        fun appComponent(component: AppComponent): Builder

        fun plus(module: PopUpProModule): Builder

        fun build(): PopUpProComponent
    }
}
