/*
 * Presenter for the sound meter's home screen. It connects a bound AudioRecorder to the view, the
 * spectral chart and the shared RecordInfoHolder statistics. Frames from the recorder's amplitude
 * stream go to the chart and into lastProcessResult. A separate timer samples that field at the
 * stored response time to update the dB readings. Saving, weighting changes and long recordings
 * are checked against limits from the interactor, and a purchase popup is opened through the
 * router when a limit is hit. Call bindRecorder after the view is attached, and initChart before
 * chart output is expected; doOnStop and unbindRecorder drop the recorder and every subscription.
 */
package com.bradetro.noizemeter.screens.home

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.arch.state.State
import com.bradetro.noizemeter.common.arch.state.StatefullPresenter
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.screens.home.domain.HomeInteractor
import com.bradetro.noizemeter.screens.home.router.HomeRouter
import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.kissfft.SpectralView
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.toReadableTime
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import timber.log.Timber

class HomePresenter(private val router: HomeRouter,
                    private val interactor: HomeInteractor,
                    private val storage: LocalStorage,
                    private val recordInfoHolder: RecordInfoHolder) : StatefullPresenter<HomeView>() {

    /**
     * Null between doOnStop or unbindRecorder and the next bindRecorder. Every use goes through a
     * safe call, so calls made while unbound do nothing.
     */
    private var recorder: AudioRecorder? = null

    /**
     * Holds the three streams created by initListeners. It is cleared, not disposed, so it can be
     * refilled on the next start.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Stays null until initChart is called; until then chart updates are skipped.
     */
    private var chart : SpectralView? = null
    private var currentWeightType = WeightType.A
    private var isValuesSwapped = false
    /**
     * Latest frame from the amplitude stream. The response-time timer reads only this value, so
     * frames that arrive between ticks never reach the statistics.
     */
    var lastProcessResult : ProcessResult? = null
    /**
     * Set to true after the first zoomAll, so later frames do not re-zoom the chart while it stays
     * true.
     */
    var isZoom = false
    /**
     * Read once when the presenter is built. doOnStart applies it again, which undoes the smaller
     * size set by onLowMemory.
     */
    private var currentSize = storage.bufferSize

    override fun saveState(state: State) {

    }

    override fun restoreState(state: State) {

    }

    /**
     * Calibration and the rate-dialog checks arrive through callbacks. initListeners and
     * setFftSize act only if a recorder is already bound.
     */
    fun doOnStart() {
        recordInfoHolder.audioAnalyzerHelper.SignalProg(21, 1f)
        interactor.getCalibrationValue({ recordInfoHolder.calibration = it }, ::onError)
        view?.setWeighingType(currentWeightType)
        view?.setPeaks(storage.peak)
        initListeners()
        recorder?.setFftSize(currentSize)
        Answers.getInstance().logCustom(CustomEvent("mainscreen"))
        // The rate dialog is shown only when it has not been shown before and isShowRateUs then
        // reports true.
        interactor.getRateDialogHadBeenShown({hadBeenShown -> if (!hadBeenShown) {
            interactor.isShowRateUs({showRate ->
                if (showRate)  view?.showRateDialog()
                }, ::onError)
            }
        }, ::onError)
    }

    fun doOnStop() {
        recorder = null
        interactor.cancel()
        subscriptions.clear()
    }

    /**
     * The autoplay callback tests the recorder passed in here. It starts recording only if that
     * recorder is not already running.
     */
    fun bindRecorder(recorder: AudioRecorder) {
        view?.setRecordButtonImage(recorder.isRecording)
        interactor.getAutoPlay({ autoplay ->
            if(autoplay && !recorder.isRecording) {
                onRecordClick()
            } }, ::onError)
        this.recorder = recorder
        if (recorder.isRecording) startListenAudio()
        // Restores the timer and the three readings from the holder, so the values shown survive a
        // rebind. For example, startTime 1000 and stopTime 66000 give 65 seconds.
        view?.setTimerText(TimeUnit.MILLISECONDS.toSeconds(recorder.stopTime - recorder.startTime).toInt().toReadableTime())
        view?.setLeftValue(recordInfoHolder.maxDB.roundToInt())
        view?.setCentralValue(recordInfoHolder.dbCount.roundToInt(), ValueType.PEAK)
        view?.setRightValue(recordInfoHolder.average.roundToInt(), ValueType.AVERAGE)
        // Retries a save that an earlier purchase popup interrupted.
        if(recordInfoHolder.pendingSave) onSaveRecordClick()
    }

    /**
     * Same teardown as doOnStop. The recorder itself is not told to stop.
     */
    fun unbindRecorder() {
        recorder = null
        subscriptions.clear()
        interactor.cancel()
    }

    fun onWeighingTypeClick() {
        checkWeightClickNum()
    }

    /**
     * Recording is stopped before leaving the screen.
     */
    fun onVolumeLevelDescriptionClick() {
        stopRecord()
        router.openVolumeLevelsHelp()
    }

    fun onRecordListClick() {
        stopRecord()
        router.openRecordList()
    }

    /**
     * Toggles recording. Stopping shows the final values and honours the swap flag. Starting
     * resets the holder before tempFile is reused.
     */
    fun onRecordClick() {
        if(recorder?.isRecording ?: false) {
            stopRecord()
            setCentralRightValues()
            view?.setLeftValue(recordInfoHolder.maxDB.roundToInt())
        }else{
            recordInfoHolder.release()
            startRecord(recordInfoHolder.tempFile)
            view?.setTimerText(0.toReadableTime())
        }
        // The view follows the recorder's state after the toggle; with no recorder bound, the view
        // shows the stopped state.
        if(recorder!=null && recorder!!.isRecording) view?.startRecord() else view?.stopRecord()
    }

    fun onSaveRecordClick() {
        checkRecordsNumber("")
        Answers.getInstance().logCustom(CustomEvent("save_tap"))
    }

    fun onSaveRecordLongClick() {
        view?.showNameRecordDialog()
    }

    fun onProClick() {
        router.openPro()
    }

    fun onSettingsClick() {
        router.openSettings()
    }

    private fun startRecord(file: File) {
        recorder?.startRecord(file)
        startListenAudio()
    }

    /**
     * Clearing the subscriptions also halts the chart redraws and the volume timer.
     */
    fun stopRecord() {
        recorder?.stopRecord()
        view?.stopRecord()
        subscriptions.clear()
    }

    fun initChart(chart: SpectralView){
        this.chart=chart
        chart.setPortrait(true)
        chart.setPreferences(recordInfoHolder.audioAnalyzerHelper,storage)
    }

    /**
     * Saving is allowed while the stored record count is below the limit, or when a purchase
     * exists. With a limit of 5, four records save and five open a popup.
     */
    fun checkRecordsNumber(recordName:String) {
        // This is set before the async checks and cleared after a save, or when a bound recorder has
        // nothing to save. If a purchase popup stops the save, it stays true and bindRecorder
        // retries it.
        recordInfoHolder.pendingSave=true
        interactor.getRecordList({records->
            interactor.getRecordsCountBeforePurchase({count->
               if (records.size>=count) {
                   if (storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
                           || storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")) {
                       saveRecord(recordName)
                   } else {
                       // The interactor picks which popup to open. Both branches stop the
                       // recording and leave pendingSave set.
                       interactor.isShowPremium(
                           {show->if (show) {
                               router.openPremiumPopUp()
                               stopRecord()
                           }else{
                               router.openProPopUp()
                               Answers.getInstance().logCustom(CustomEvent("show_popup_from_main_by_saving"))
                               stopRecord()
                           }
                        }, ::onError)
                   }
               }else{
                   saveRecord(recordName)
               }
            },::onError)
        },::onError)
    }


    fun onValueClick() {
        isValuesSwapped = !isValuesSwapped
        setCentralRightValues()
    }

    /**
     * Resets the stored maximum to 0 and shows 0 at once.
     */
    fun onMaxValueClick() {
        recordInfoHolder.maxDB = 0f
        view?.setLeftValue(recordInfoHolder.maxDB.roundToInt())
    }

    /**
     * Lowers the FFT size of the bound recorder only; doOnStart later restores currentSize.
     */
    fun onLowMemory() {
        recorder?.setFftSize(FftSize.VERY_SMALL)
    }

    fun getAutoRotate() : Boolean{
      return storage.autoRotate
    }

    /**
     * The swap flag decides which of dbCount and average takes the central slot; the other goes to
     * the right slot.
     */
    private fun setCentralRightValues() {
        if(!isValuesSwapped) {
            view?.setCentralValue(recordInfoHolder.dbCount.roundToInt(), ValueType.PEAK)
            view?.setRightValue(recordInfoHolder.average.roundToInt(), ValueType.AVERAGE)
        } else {
            view?.setCentralValue(recordInfoHolder.average.roundToInt(), ValueType.AVERAGE)
            view?.setRightValue(recordInfoHolder.dbCount.roundToInt(), ValueType.PEAK)
        }
    }

    /**
     * Statistics are reset before the streams are resubscribed.
     */
    private fun startListenAudio() {
        recordInfoHolder.initInfo()
        initListeners()
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate streams. With no recorder bound,
     * nothing is subscribed.
     */
    private fun initListeners() {
        subscriptions.clear()
        recorder?.let {
            // Frames the main thread cannot keep up with are dropped rather than buffered. Frames
            // are produced on the io scheduler.
            subscriptions.add(
                it.observeAmplitude()
                        .onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ::onAmplitudeUpdated,
                                ::onError
                        )
            )
            // Redraws the chart every 25 ms, about 40 times a second.
            subscriptions.add(
                    Observable.interval(25, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                chart?.display()
                            }
            )
            // The volume update rate is set by the stored response time, not by the frame rate.
            // Nothing happens before the first frame arrives.
            subscriptions.add(
                    Observable.interval(storage.responseTime.time, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                lastProcessResult?.amplitude?.let { it1 -> onVolumeUpdated(it1) }
                            }
            )
        }
    }

    private fun onAmplitudeUpdated(processResult: ProcessResult) {
        chart?.add(processResult)
        lastProcessResult=processResult
        if(!isZoom) {
            chart?.zoomAll()
            isZoom=true
        }
    }
    /**
     * The duration limit is checked on every tick, even when the volume is out of range. Values of
     * 0 or less, or above 999999, leave the statistics unchanged.
     */
    private fun onVolumeUpdated(volume: Int) {
        checkCurrentDuration()
        if (volume in 1..999999) {
            recordInfoHolder.updateInfo(volume)
            // The rounded dbCount picks the description; for example, 57.4 rounds to 57 and falls
            // in the street band.
            volumeDescription(recordInfoHolder.dbCount.roundToInt())
            view?.setLeftValue(recordInfoHolder.maxDB.roundToInt())
            setCentralRightValues()
            view?.setWaveProgress(recordInfoHolder.dbCount.roundToLong())
            recorder?.run {
                val dur = this.stopTime - this.startTime
                recordInfoHolder.duration=dur
                view?.setTimerText(TimeUnit.MILLISECONDS.toSeconds(dur).toInt().toReadableTime())
            }
        }
    }

    /**
     * The limit comes in seconds and is converted to milliseconds. A limit of 30 gives 30000, so a
     * stored duration of 30500 triggers the popup. That duration is the one stored at the previous
     * tick, because onVolumeUpdated runs this check before it updates the duration.
     */
    private fun checkCurrentDuration() {
        interactor.getMaxDuration({duration->
            if(recordInfoHolder.duration >= TimeUnit.SECONDS.toMillis(duration)&& !storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro") &&
                    !storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")) {
                interactor.isShowPremium({show->
                    if (show) {
                        router.openPremiumPopUp()
                        stopRecord()
                    }else{
                        router.openProPopUp()
                        Answers.getInstance().logCustom(CustomEvent("show_popup_from_main_by_timer"))
                        // stopRecord clears the timer, so the popup is not opened again on later
                        // ticks.
                        stopRecord()
                }
                },::onError) }
        },::onError)
    }

    /**
     * Uses 10 dB bands. Values below 10 map to silence, and values of 130 and above map to the
     * pain threshold.
     */
    private fun volumeDescription(value: Int?) {
        when(value) {
            null -> {}
            in Int.MIN_VALUE..9 -> view?.setVolumeDescription(R.string.silence)
            in 10..19 -> view?.setVolumeDescription(R.string.whatch_1)
            in 20..29 -> view?.setVolumeDescription(R.string.leaves_rustling)
            in 30..39 -> view?.setVolumeDescription(R.string.clock)
            in 40..49 -> view?.setVolumeDescription(R.string.home_norm)
            in 50..59 -> view?.setVolumeDescription(R.string.street)
            in 60..69 -> view?.setVolumeDescription(R.string.office_norm)
            in 70..79 -> view?.setVolumeDescription(R.string.street1)
            in 80..89 -> view?.setVolumeDescription(R.string.conversation)
            in 90..99 -> view?.setVolumeDescription(R.string.cry)
            in 100..109 -> view?.setVolumeDescription(R.string.car_horn)
            in 110..119 -> view?.setVolumeDescription(R.string.punch_press)
            in 120..129 -> view?.setVolumeDescription(R.string.thunder )
            else -> view?.setVolumeDescription(R.string.pain_threshold)
        }
    }

    /**
     * With no recorder bound, duration is 0 and nothing happens; pendingSave stays set, so the
     * next bindRecorder retries the save.
     */
    internal fun saveRecord( recordName:String ) {
        val duration = if(recorder != null) recorder!!.stopTime - recorder!!.startTime else 0L
        if(recorder?.isRecording == true || duration > 0) {
            view?.showSavingProgress()
            // Stopping before the location lookup freezes the statistics that the record will
            // take.
            stopRecord()
            // The value is truncated; 65999 ms gives 65 seconds.
            val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
            interactor.getLocation({ location ->
                val file = recordInfoHolder.tempFile
                val record = Record(
                        recordInfoHolder.dbCount.roundToInt(),
                        recordInfoHolder.maxDB.roundToInt(),
                        recordInfoHolder.average.roundToInt(),
                        durationSeconds.toInt(),
                        Date(),
                        location,
                        "",
                        name = recordName
                )
                // releaseFile is passed as the success callback. The progress indicator and
                // pendingSave are cleared right after this call, without waiting for that
                // callback.
                interactor.saveRecord(file, record, recordInfoHolder::releaseFile, ::onError)
                view?.hideSavingProgress()
                recordInfoHolder.pendingSave = false
                view?.animateSave()
                view?.setRecordButtonImage(false)
            }, ::onError)
        } else if (recorder != null) {
            // Nothing was recorded, so there is no save left to resume.
            recordInfoHolder.pendingSave = false
        }
    }

    /**
     * The weighting advances on every click, even when the popup is then shown. With an allowance
     * of 3, the third counted click both changes the type and opens the popup for users without a
     * purchase.
     */
    private fun checkWeightClickNum() {
        interactor.addClick({ clickCount ->
            interactor.getClickCountBeforePurchase({ allowedWeightChanges ->
                currentWeightType = currentWeightType.next()
                view?.setWeighingType(currentWeightType)
                val result = storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro") || storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
                val hasPro = if (result) 1 else 0
                if (clickCount >= allowedWeightChanges && hasPro == 0) {
                    interactor.isShowPremium( {premiumVersion->if(premiumVersion) {
                       router.openPremiumPopUp()
                       stopRecord()
                    } else{
                        router.openProPopUp()
                        Answers.getInstance().logCustom(CustomEvent("show_popup_from_main_by_taps"))
                        stopRecord()
                    } }, ::onError)
                }
            }, ::onError)
        }, ::onError)
    }
    /**
     * Shows the error message to the user, which may be null, and logs the throwable.
     */
    internal fun onError(error: Throwable) {
        view?.showMsg(error.message)
        Timber.e(error)
    }
    companion object {
        const val MAX_DB = 120L
    }
}
