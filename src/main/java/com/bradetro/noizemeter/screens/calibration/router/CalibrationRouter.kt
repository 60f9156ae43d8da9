/*
 * Abstracts leaving the calibration screen so callers need no Android types.
 */
package com.bradetro.noizemeter.screens.calibration.router

interface CalibrationRouter {
    fun exit()
}
