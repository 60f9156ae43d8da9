/*
 * Declares the two navigation actions the pro pop-up can request.
 */
package com.bradetro.noizemeter.screens.popUpPro.router

interface PopUpProRouter {

    fun exit()

    fun startPremiumPurchase()
}
