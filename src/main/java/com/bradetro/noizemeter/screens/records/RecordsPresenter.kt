/*
 * Presenter for the records screen. Its only behaviour is asking the router to open the record
 * list when started.
 */
package com.bradetro.noizemeter.screens.records

import com.bradetro.noizemeter.common.arch.state.State
import com.bradetro.noizemeter.common.arch.state.StatefullPresenter
import com.bradetro.noizemeter.screens.records.router.RecordsRouter

class RecordsPresenter(private val router: RecordsRouter) : StatefullPresenter<RecordsView>() {

    /**
     * Called by the activity right after bindView.
     */
    fun doOnStart() =
        router.openRecordList()

    override fun saveState(state: State) {
        TODO("not implemented")
    }

    override fun restoreState(state: State) {
        TODO("not implemented")
    }

}
