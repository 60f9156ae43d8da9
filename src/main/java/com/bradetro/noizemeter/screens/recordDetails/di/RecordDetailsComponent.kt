/*
 * Dagger component for the record details screen, screen scoped and built on the bindings that the
 * records component exposes; it injects the fragment.
 */
package com.bradetro.noizemeter.screens.recordDetails.di

import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsFragment
import com.bradetro.noizemeter.screens.records.di.RecordsComponent
import dagger.Component

@ScreenScope
@Component(dependencies = [RecordsComponent::class], modules = [RecordDetailsModule::class])
interface RecordDetailsComponent {

    fun inject(target: RecordDetailsFragment)

}
