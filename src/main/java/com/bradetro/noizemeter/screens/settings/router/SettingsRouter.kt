/*
 * Lists the navigation actions the settings screen can ask for, without saying how they are
 * carried out.
 */
package com.bradetro.noizemeter.screens.settings.router

interface SettingsRouter {
    fun exit()

    fun openHelp()

    fun startProSpectrumPurchase()

    fun startDbMeterPurchase()

    fun startPremiumPurchase()

    fun openRate()

    fun openCalibration()

    fun openResponseTime()
}
