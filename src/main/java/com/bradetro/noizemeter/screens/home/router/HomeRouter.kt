/*
 * Declares the navigation actions the home screen can request, leaving how each screen opens to
 * the implementation.
 */
package com.bradetro.noizemeter.screens.home.router

interface HomeRouter {

    fun openRecordList()

    fun openVolumeLevelsHelp()

    fun openPro()

    fun openSettings()

    fun openProPopUp()

    fun openPremiumPopUp()
}
