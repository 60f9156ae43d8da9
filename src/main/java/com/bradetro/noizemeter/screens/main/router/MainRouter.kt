/*
 * Navigation contract that lets the presenter switch screens without touching Android types.
 */
package com.bradetro.noizemeter.screens.main.router

interface MainRouter {
    fun openHome()
    fun openChart()
}
