/*
 * Declares the navigation actions the record list screen can request.
 */
package com.bradetro.noizemeter.screens.recordList.router

interface RecordListRouter {

    fun exit()

    fun openSettings()

    fun openMap()

    fun openDetails(uuid: String)

}
