/*
 * Carries out record-list navigation on Android through the hosting RecordsActivity. Exit goes
 * back, settings and map each launch their own activity, and details places a
 * RecordDetailsFragment for the given uuid into the activity's container.
 */
package com.bradetro.noizemeter.screens.recordList.router

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.recordDetails.RecordDetailsFragment
import com.bradetro.noizemeter.screens.records.RecordsActivity
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity
import com.bradetro.noizemeter.screens.settings.SettingsActivity

class AndroidRecordListRouter(private val activity: RecordsActivity) : Router, RecordListRouter {

    /**
     * Delegates to the activity's back handling, so exiting behaves the same as pressing Back.
     */
    override fun exit() = activity.onBackPressed()

    override fun openSettings() = SettingsActivity.launch(activity)

    /**
     * The fragment is built from the uuid alone and shown in R.id.container of the hosting
     * activity.
     */
    override fun openDetails(uuid: String) =
        showFragment(
            activity.supportFragmentManager,
            R.id.container,
            RecordDetailsFragment.create(uuid),
            true
        )

    override fun openMap() = RecordsMapActivity.launch(activity)

}
