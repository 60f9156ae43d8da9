/*
 * Callbacks the settings presenter uses to show loaded settings, feedback and purchase messages,
 * and to start a purchase check.
 */
package com.bradetro.noizemeter.screens.settings

import com.bradetro.noizemeter.common.arch.View

interface SettingsView : View {

    fun setAutoplay(autoplay: Boolean)

    fun setAutoRotate(autorotate: Boolean)

    fun setResponseTime(responseTime: String)

    fun showMessage(message: String)

    fun showFeedBack()

    fun checkPurchase()

    fun showPurchaseMessage(message: String)
}
