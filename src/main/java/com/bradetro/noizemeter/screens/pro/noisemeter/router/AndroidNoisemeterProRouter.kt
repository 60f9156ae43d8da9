/*
 * Android side of the pro noisemeter screen's navigation: exit hands off to the activity's back
 * handling, and the purchase action opens the purchase screen for one fixed product id.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity

class AndroidNoisemeterProRouter(private val activity: NoisemeterProActivity) : Router, NoisemeterProRouter {

    override fun exit() {
        activity.onBackPressed()
    }

    override fun startDbMeterPurchase() {
        PurchaseActivity.purchase(activity, "com.dbmeterpro.spectrumanalyzerpro")
    }
}
