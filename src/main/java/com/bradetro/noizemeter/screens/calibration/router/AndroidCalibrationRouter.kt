/*
 * Handles calibration-screen navigation by sending exit to the activity's back handling.
 */
package com.bradetro.noizemeter.screens.calibration.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.calibration.CalibrationActivity

class AndroidCalibrationRouter(private val activity: CalibrationActivity)
    : Router, CalibrationRouter {

    override fun exit() {
        activity.onBackPressed()
    }

}
