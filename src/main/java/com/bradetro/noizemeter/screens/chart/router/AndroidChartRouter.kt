/*
 * Implements chart-screen navigation by starting each target activity through its static launch
 * helper, with the MainActivity given at construction as the context. No method returns a result
 * or waits for the opened screen.
 */
package com.bradetro.noizemeter.screens.chart.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.help.HelpActivity
import com.bradetro.noizemeter.screens.main.MainActivity
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity
import com.bradetro.noizemeter.screens.records.RecordsActivity
import com.bradetro.noizemeter.screens.settings.SettingsActivity

/**
 * Holds the MainActivity for as long as the router lives, and every launch uses it as the starting
 * context.
 */
class AndroidChartRouter(private val activity: MainActivity) : Router, ChartRouter {

    override fun openHelp() {
        HelpActivity.launch(activity)
    }

    override fun openPro() {
        SpectrumProActivity.launch(activity)
    }

    override fun openRecordList() {
        RecordsActivity.launch(activity)
    }

    override fun openSettings() {
        SettingsActivity.launch(activity)
    }

    override fun openProPopUp() {
        SpectrumProActivity.launch(activity)
    }

    override fun openPremiumPopUp() {
        PopUpProActivity.launch(activity)
    }

}
