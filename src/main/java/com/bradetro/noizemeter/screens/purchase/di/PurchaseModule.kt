/*
 * Empty Dagger module listed by PurchaseComponent; it adds no bindings.
 */
package com.bradetro.noizemeter.screens.purchase.di

import dagger.Module

@Module
class PurchaseModule
