/*
 * Navigation actions for the pro noisemeter screen: leaving it and starting the dB meter purchase.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.router

interface NoisemeterProRouter {
    fun exit()
    fun startDbMeterPurchase()
}
