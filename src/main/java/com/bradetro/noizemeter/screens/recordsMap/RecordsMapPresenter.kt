/*
 * Loads the record list through RecordListInteractor and hands it to the bound map view, and turns
 * the back click into closing the screen through the router.
 */
package com.bradetro.noizemeter.screens.recordsMap

import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor
import com.bradetro.noizemeter.screens.recordsMap.router.RecordsMapRouter
import timber.log.Timber

class RecordsMapPresenter(
    private val router: RecordsMapRouter,
    private val interactor: RecordListInteractor
) : Presenter<RecordsMapView>() {

    private val items: MutableList<Record> = ArrayList()

    fun doOnStart() {
        interactor.getRecordList(::onSuccess, ::onError)
    }

    fun onBackClick() {
        router.finishSelf()
    }

    private fun onSuccess(list: List<Record>) {
        items.run {
            // Replaces the previous contents, so repeated loads keep only the latest list; the
            // view receives it only while one is bound.
            clear()
            addAll(list)
        }
        view?.setData(list)
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }
}
