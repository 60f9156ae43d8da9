/*
 * Drives the record details screen: on start it asks the interactor to load a record by uuid,
 * keeps the result and hands it to the view, and on stop it cancels that load. A single playing
 * flag switches each play tap between starting and stopping playback, and the view's progress-end
 * and playing-complete callbacks clear it so the next tap starts again. Export hands the loaded
 * record's audio file to the view for sharing. User taps are logged as custom analytics events.
 */
package com.bradetro.noizemeter.screens.recordDetails

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.bradetro.noizemeter.common.arch.state.State
import com.bradetro.noizemeter.common.arch.state.StatefullPresenter
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordDetails.domain.RecordDetaisInteractor
import com.bradetro.noizemeter.screens.recordDetails.router.RecordDetailsRouter
import timber.log.Timber
import java.io.File

class RecordDetailsPresenter(
        private val interactor: RecordDetaisInteractor,
        private val router: RecordDetailsRouter
) : StatefullPresenter<RecordDetailsView>() {

    /**
     * Cleared by onPlayClick, onProgressEnd and onPlayingComplete together with the button and
     * seek bar reset, so the flag and the play button image stay in step.
     */
    private var isPlayRecord = false
    private var record: Record? = null

    fun doOnStart(uuid: String) {
        interactor.getRecordDetails(uuid, ::onDataLoaded, ::onError)
        Answers.getInstance().logCustom(CustomEvent("onerecord_screen"))
    }

    fun doOnStop() {
        interactor.cancel()
    }

    fun onPlayClick() {
        Answers.getInstance().logCustom(CustomEvent("play_record_tap"))
        if (!isPlayRecord) {
            isPlayRecord = true
            view?.setPlayBtnStopImage()
            view?.showSeekBar()
            // If the record has not loaded yet, the button and seek bar still switch to the
            // playing state but nothing plays; the next tap switches them back.
            record?.let { view?.startPlaying(it) }
        } else {
            view?.setPlayBtnPlayImage()
            view?.hideSeekBar()
            view?.stopPlaying()
            isPlayRecord = false
        }
    }

    fun onShareClick() {
        view?.showExportDialog()
        Answers.getInstance().logCustom(CustomEvent("share_tap"))
    }

    fun shared() {

    }

    fun onExportAudioClick() {
        // While the record is not loaded or has no file uri, nothing happens and the export dialog
        // stays open.
        record?.let {
            it.fileUri?.let {
                view?.shareAudio(File(it))
                view?.hideExportDialog()
            }
        }
    }

    fun onExportCsvClick() {
        
    }

    fun onBackClick() {
        router.exit()
    }

    fun onCancelClick() = view?.hideExportDialog()

    fun onProgressChanged(percent: Int) {
        view?.setProgress(percent)
    }


    fun onRewind(percent: Int) {
        view?.rewind(percent)
    }


    private fun onDataLoaded(record: Record) {
        this.record = record
        view?.setData(record)
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }

    fun onProgressEnd() {
        view?.stopPlaying()
        view?.setPlayBtnPlayImage()
        view?.hideSeekBar()
        isPlayRecord = false
    }

    fun onPlayingComplete() {
        view?.stopPlaying()
        view?.hideSeekBar()
        view?.setPlayBtnPlayImage()
        isPlayRecord = false
    }

    override fun restoreState(state: State) {

    }

    override fun saveState(state: State) {

    }
}
