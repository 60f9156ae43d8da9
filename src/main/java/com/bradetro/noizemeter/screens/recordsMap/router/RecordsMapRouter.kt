/*
 * Navigation contract that the records map presenter gets for leaving its screen.
 */
package com.bradetro.noizemeter.screens.recordsMap.router

interface RecordsMapRouter {

    fun finishSelf()
}
