/*
 * Carries out records-screen navigation on the activity's support fragment manager.
 */
package com.bradetro.noizemeter.screens.records.router

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.recordList.RecordListFragment
import com.bradetro.noizemeter.screens.records.RecordsActivity

class AndroidRecordsRouter(private val activity: RecordsActivity)
    : Router, RecordsRouter {

    override fun openRecordList() {
        val fm = activity.supportFragmentManager
        val fragment = RecordListFragment.create()
        // Places a fresh RecordListFragment in the R.id.container view using the showFragment
        // helper inherited from Router.
        showFragment(fm, R.id.container, fragment, false)
    }
}
