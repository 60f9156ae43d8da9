/*
 * Declares the callbacks the spectrum pro presenter can invoke on its screen.
 */
package com.bradetro.noizemeter.screens.pro.spectrum

import com.bradetro.noizemeter.common.arch.View

interface SpectrumProView : View {

    fun changeText()

    fun showMessage(message: String)

    fun showPurchaseMessage(message: String)

    fun checkPurchase()
}
