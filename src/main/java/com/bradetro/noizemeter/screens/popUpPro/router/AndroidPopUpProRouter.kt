/*
 * Carries out the pro pop-up's navigation on the PopUpProActivity it is given: exit acts as a back
 * press, and startPremiumPurchase opens the purchase screen for a fixed product id.
 */
package com.bradetro.noizemeter.screens.popUpPro.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity

internal class AndroidPopUpProRouter(private val activity: PopUpProActivity) :
        Router, PopUpProRouter {

    override fun exit() {
        activity.onBackPressed()
    }

    override fun startPremiumPurchase() =
            PurchaseActivity.purchase(activity, "com.dbmeterpro.spectrumanalyzerpro")
}
