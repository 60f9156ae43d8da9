/*
 * Dagger component at activity scope that injects PurchaseActivity and exposes LocalStorage, with
 * AppComponent as its dependency and PurchaseModule as its module.
 */
package com.bradetro.noizemeter.screens.purchase.di

import com.bradetro.noizemeter.app.di.AppComponent
import com.bradetro.noizemeter.common.di.ActivityScope
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [PurchaseModule::class])
interface PurchaseComponent {
    fun inject(target: PurchaseActivity)
    fun storage(): LocalStorage
}
