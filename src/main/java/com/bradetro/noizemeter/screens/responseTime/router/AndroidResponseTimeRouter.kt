/*
 * Ends the response-time screen by delegating to the hosting activity's back-press handling, so
 * leaving behaves exactly like pressing Back.
 */
package com.bradetro.noizemeter.screens.responseTime.router

import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity

class AndroidResponseTimeRouter(private val activity: ResponseTimeActivity) : Router, ResponseTimeRouter {

    override fun exit() {
        activity.onBackPressed()
    }
}
