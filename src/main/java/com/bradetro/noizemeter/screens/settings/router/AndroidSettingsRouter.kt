/*
 * Turns each settings-screen navigation request into an Android action on the SettingsActivity it
 * is built with. Exit goes through the activity's back handling, and help, calibration and
 * response time open through each screen's launch helper. All three purchase calls pass the same
 * product id to PurchaseActivity, and rating sends a market view intent.
 */
package com.bradetro.noizemeter.screens.settings.router

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.calibration.CalibrationActivity
import com.bradetro.noizemeter.screens.help.HelpActivity
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity
import com.bradetro.noizemeter.screens.settings.SettingsActivity

class AndroidSettingsRouter(private val activity: SettingsActivity) : Router, SettingsRouter {

    /**
     * Uses onBackPressed rather than finish, so any back handling in SettingsActivity still runs.
     */
    override fun exit() {
        activity.onBackPressed()
    }

    override fun openHelp() {
        HelpActivity.launch(activity)
    }

    /**
     * Shares its product id with the two purchase methods below, so all three start the same
     * purchase.
     */
    override fun startProSpectrumPurchase() {
        PurchaseActivity.purchase(activity, "com.dbmeterpro.spectrumanalyzerpro")
    }

    override fun startDbMeterPurchase() {
        PurchaseActivity.purchase(activity, "com.dbmeterpro.spectrumanalyzerpro")
    }

    override fun startPremiumPurchase() {
        PurchaseActivity.purchase(activity, "com.dbmeterpro.spectrumanalyzerpro")
    }

    /**
     * Opens the store page through a market: URI; if no installed app handles it, nothing opens.
     */
    override fun openRate() = try {
        // The empty catch makes the expression evaluate to Unit either way, which matches
        // openRate's return type.
        ContextCompat.startActivity(
                activity,
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.dbmeter.spectrumanalyzer")
                ),
                null
        )
    } catch (e: ActivityNotFoundException) {
    }

    override fun openCalibration() {
        CalibrationActivity.launch(activity)
    }

    override fun openResponseTime() {
        ResponseTimeActivity.launch(activity)
    }
}
