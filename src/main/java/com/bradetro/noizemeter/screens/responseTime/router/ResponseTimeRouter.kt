/*
 * Declares the single navigation action the response-time screen uses: exit.
 */
package com.bradetro.noizemeter.screens.responseTime.router

interface ResponseTimeRouter {
    fun exit()
}
