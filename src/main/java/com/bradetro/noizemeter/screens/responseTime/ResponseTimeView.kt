/*
 * In the presenter, cleanChecks is called before every setResponseTime call.
 */
package com.bradetro.noizemeter.screens.responseTime

import com.bradetro.noizemeter.common.arch.View

interface ResponseTimeView : View {
    fun cleanChecks()
    fun setResponseTime(responseTime: ResponseTime)
}
