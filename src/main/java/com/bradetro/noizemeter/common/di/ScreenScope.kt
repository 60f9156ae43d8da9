/*
 * A second runtime-retained javax.inject scope, separate from ActivityScope, for marking scoped
 * bindings.
 */
package com.bradetro.noizemeter.common.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenScope
