/*
 * Implements RecordsMapRouter on top of the activity; finishing goes through onBackPressed, so it
 * follows the activity's normal back handling.
 */
package com.bradetro.noizemeter.screens.recordsMap.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity

class AndroidRecordsMapRouter(private val activity: RecordsMapActivity) : Router, RecordsMapRouter {

    override fun finishSelf() {
        activity.onBackPressed()
    }
}
