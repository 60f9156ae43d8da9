/*
 * Contract the presenter uses to update or hide the discount countdown.
 */
package com.bradetro.noizemeter.screens.popUpPro

import com.bradetro.noizemeter.common.arch.View

interface PopUpProView : View {
    fun hideDiscountTimer()
    fun setDiscountTimer(time: String)
}
