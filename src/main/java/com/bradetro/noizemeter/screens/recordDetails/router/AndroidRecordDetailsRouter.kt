/*
 * Leaves the record details screen by popping the last transaction off the RecordsActivity
 * fragment back stack.
 */
package com.bradetro.noizemeter.screens.recordDetails.router

import com.bradetro.noizemeter.screens.records.RecordsActivity

class AndroidRecordDetailsRouter(private val activity: RecordsActivity) : RecordDetailsRouter {

    override fun exit() {
        activity.supportFragmentManager.popBackStack()
    }
}
