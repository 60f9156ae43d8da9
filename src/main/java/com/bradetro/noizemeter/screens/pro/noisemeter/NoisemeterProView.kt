/*
 * Actions the pro-screen presenter calls on its view: messages, text change, purchase check.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter

import com.bradetro.noizemeter.common.arch.View

interface NoisemeterProView : View {

    fun showMessage(message: String)

    fun showPurchaseMessage(message: String)

    fun changeText()

    fun checkPurchase()
}
