/*
 * Navigation actions the chart screen can request, kept apart from Android activities.
 */
package com.bradetro.noizemeter.screens.chart.router

interface ChartRouter {

    fun openHelp()

    fun openPro()

    fun openRecordList()

    fun openSettings()

    fun openProPopUp()

    fun openPremiumPopUp()

}
