/*
 * Routes the pro spectrum screen's actions through its activity: exit behaves like a back press,
 * and buying opens the purchase screen for the spectrum pro SKU.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity
import com.bradetro.noizemeter.screens.purchase.PurchaseInfo.Companion.SKU_SPECTRUM_PRO

class AndroidSpectrumProRouter(private val activity: SpectrumProActivity) : Router, SpectrumProRouter {

    override fun exit() {
        activity.onBackPressed()
    }

    override fun startSpectrumPurchase() {
        PurchaseActivity.purchase(activity, SKU_SPECTRUM_PRO)
    }
}
