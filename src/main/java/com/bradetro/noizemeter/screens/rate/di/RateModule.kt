/*
 * Empty Dagger module listed by RateComponent; it adds no bindings.
 */
package com.bradetro.noizemeter.screens.rate.di

import dagger.Module

@Module
class RateModule
