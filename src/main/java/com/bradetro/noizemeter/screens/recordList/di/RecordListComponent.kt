/*
 * Screen-scoped Dagger component that injects RecordListFragment, using RecordListModule plus
 * whatever bindings the RecordsComponent it depends on exposes.
 */
package com.bradetro.noizemeter.screens.recordList.di

import com.bradetro.noizemeter.common.di.ScreenScope
import com.bradetro.noizemeter.screens.recordList.RecordListFragment
import com.bradetro.noizemeter.screens.records.di.RecordsComponent

import dagger.Component

@ScreenScope
@Component(dependencies = [RecordsComponent::class], modules = [RecordListModule::class])
interface RecordListComponent {

  fun inject(target: RecordListFragment)

}
