/*
 * Navigation actions that the pro spectrum screen asks of its router.
 */
package com.bradetro.noizemeter.screens.pro.spectrum.router

interface SpectrumProRouter {


    fun exit()


    fun startSpectrumPurchase()
}
