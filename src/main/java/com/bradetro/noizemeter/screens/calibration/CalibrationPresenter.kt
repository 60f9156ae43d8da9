/*
 * Runs the calibration screen. When a recorder is bound, it starts a recording if none is running.
 * It then stores the latest amplitude result from the recorder's stream and, on a timer whose
 * period is the stored response time, feeds that result into the shared record info holder and
 * sends max, peak and average to the view. The stored calibration offset is loaded on start and
 * shown on the seek bar shifted by 30, and seek bar changes are shifted back, written to the
 * holder and saved through the interactor. Stop and unbind both drop the recorder, clear
 * subscriptions and cancel interactor work.
 */
package com.bradetro.noizemeter.screens.calibration

import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.screens.calibration.domain.CalibrationInteractor
import com.bradetro.noizemeter.screens.calibration.router.CalibrationRouter
import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

class CalibrationPresenter(private val router: CalibrationRouter,
                           private val interactor: CalibrationInteractor,
                           private val recordInfoHolder: RecordInfoHolder) : Presenter<CalibrationView>() {

    /**
     * Seek bar position that stands for a zero offset, so a stored offset of -5 is shown as 25.
     */
    private val DEFAULT_CALIBRATION_VALUE = 30

    private var recorder: AudioRecorder? = null

    private var subscriptions = CompositeDisposable()

    var lastProcessResult: ProcessResult? = null
    /**
     * Timer period in milliseconds used until getResponseTime delivers a value, which then
     * replaces it.
     */
    private var responseTime: Long = 300

    fun doOnStart() {
        // If this result arrives after bindRecorder, initListeners rebuilds the subscriptions with
        // the loaded period; with no recorder bound it subscribes to nothing.
        interactor.getResponseTime(
                { responseTime = it.time; initListeners(it.time) },
                this::onError)

        interactor.getCalibrationValue(
                {
                    view?.initSeekBar(DEFAULT_CALIBRATION_VALUE + it)
                },
                this::onError
        )
    }

    fun doOnStop() {
        recorder = null
        interactor.cancel()
        subscriptions.clear()
    }

    fun bindRecorder(recorder: AudioRecorder) {
        this.recorder = recorder
        // A recording already in progress is only listened to; otherwise a new recording into the
        // holder's temp file is started first.
        if (recorder.isRecording) {
            startListenAudio()
        } else {
            startRecord()
        }

        view?.setMax(recordInfoHolder.maxDB.roundToInt())
        view?.setPeak(recordInfoHolder.dbCount.roundToInt())
        view?.setAvg(recordInfoHolder.average.roundToInt())
    }

    fun unbindRecorder() {
        recorder = null
        subscriptions.clear()
        interactor.cancel()
    }

    private fun startListenAudio() {
        recordInfoHolder.initInfo()
        initListeners(responseTime)
    }

    private fun initListeners(time: Long) {
        // Clearing first means repeated calls never leave two amplitude streams or two timers
        // running.
        subscriptions.clear()
        if (recorder != null) {
            // Amplitude samples are read on an io thread and delivered on the main thread, and
            // samples arriving faster than they can be handled are dropped.
            subscriptions.add(recorder!!.observeAmplitude().onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { onAmplitudeUpdated(it) }, Consumer { onError(it) }))

            subscriptions.add(Observable.interval(time, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Each tick reuses the last stored result even if no new sample came in,
                        // so one amplitude can be counted on several ticks.
                        lastProcessResult?.run { onVolumeUpdated(amplitude) }
                    }))
        }
    }

    private fun onAmplitudeUpdated(processResult: ProcessResult) {
        lastProcessResult = processResult
    }

    private fun onVolumeUpdated(volume: Int) {
        // Zero, negative values and values of a million or more leave the holder and the view
        // unchanged.
        if (volume in 1..999999) {
            recordInfoHolder.updateInfo(volume)
            view?.setMax(recordInfoHolder.maxDB.roundToInt())
            view?.setPeak(recordInfoHolder.dbCount.roundToInt())
            view?.setAvg(recordInfoHolder.average.roundToInt())
        }
    }

    fun onInfoClick() = view?.showInfo()

    fun onPlusClick() {
        view?.initSeekBar(1)
    }

    fun onMinusClick() {
        view?.initSeekBar(-1)
    }

    fun onBackClick() {
        router.exit()
    }

    fun onCurrentValueChanged(value: Int) {
        // All three branches equal value minus 30, so 42 gives 12 and 18 gives -12.
        val calibrationValue = when {
            value < DEFAULT_CALIBRATION_VALUE -> -(DEFAULT_CALIBRATION_VALUE - value)
            value > DEFAULT_CALIBRATION_VALUE -> value - DEFAULT_CALIBRATION_VALUE
            else -> 0
        }

        recordInfoHolder.calibration = calibrationValue
        saveCalibrationValue(calibrationValue)
    }

    private fun saveCalibrationValue(value: Int) {
        interactor.setCalibrationValue(value, {}, this::onError)
    }

    private fun startRecord() {
        recordInfoHolder.release()
        recorder?.startRecord(recordInfoHolder.tempFile)
        startListenAudio()
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }
}
