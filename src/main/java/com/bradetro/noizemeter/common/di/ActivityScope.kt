/*
 * A runtime-retained javax.inject scope annotation; injected types marked with it share this
 * scope.
 */
package com.bradetro.noizemeter.common.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
