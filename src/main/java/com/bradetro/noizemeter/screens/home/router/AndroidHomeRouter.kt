/*
 * Implements HomeRouter by starting one screen per navigation request, using the MainActivity
 * passed in as the launching context. Each method only calls the target screen's launch helper;
 * openPro and openProPopUp both start NoisemeterProActivity, while openPremiumPopUp starts
 * PopUpProActivity.
 */
package com.bradetro.noizemeter.screens.home.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.main.MainActivity
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity
import com.bradetro.noizemeter.screens.records.RecordsActivity
import com.bradetro.noizemeter.screens.settings.SettingsActivity
import com.bradetro.noizemeter.screens.volumeLevel.VolumeLevelActivity

/**
 * Keeps a reference to the MainActivity it was built with, so every screen is started from that
 * activity.
 */
class AndroidHomeRouter(
        private val activity: MainActivity
) : Router, HomeRouter {

    override fun openRecordList() {
        RecordsActivity.launch(activity)
    }

    override fun openVolumeLevelsHelp() {
        VolumeLevelActivity.launch(activity)
    }

    override fun openPro() {
        NoisemeterProActivity.launch(activity)
    }

    override fun openSettings() {
        SettingsActivity.launch(activity)
    }

    override fun openProPopUp() {
        NoisemeterProActivity.launch(activity)
    }

    override fun openPremiumPopUp() {
        PopUpProActivity.launch(activity)
    }
}
