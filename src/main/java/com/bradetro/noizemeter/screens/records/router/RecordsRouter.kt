/*
 * Declares the navigation the records screen can request: opening the record list.
 */
package com.bradetro.noizemeter.screens.records.router

interface RecordsRouter {

    fun openRecordList()
}
