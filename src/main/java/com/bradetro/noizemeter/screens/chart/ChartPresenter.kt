/*
 * Drives the spectrum chart screen. It loads the stored FFT window, size, peak mode and scale,
 * pushes them to the view, and the click handlers write changes back to storage. Once an
 * AudioRecorder is bound, amplitude results stream through RxJava into the SpectralView while a 25
 * ms timer redraws it on the main thread. Each amplitude update checks recording time against a
 * limit, and each settings tap counts toward a click threshold. Unless purchased, reaching either
 * limit stops recording and opens the pro screen.
 */
package com.bradetro.noizemeter.screens.chart

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.facebook.device.yearclass.YearClass
import com.bradetro.noizemeter.common.RecordInfoHolder
import com.bradetro.noizemeter.common.arch.state.State
import com.bradetro.noizemeter.common.arch.state.StatefullPresenter
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.chart.domain.ChartInteractor
import com.bradetro.noizemeter.screens.chart.router.ChartRouter
import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.utils.kissfft.ProcessResult
import com.bradetro.noizemeter.utils.kissfft.SpectralView
import com.bradetro.noizemeter.utils.record.FftScale
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

class ChartPresenter(
    private val router: ChartRouter,
    private val interactor: ChartInteractor,
    private val storage: LocalStorage,
    private val recordInfoHolder: RecordInfoHolder
) : StatefullPresenter<ChartView>() {

    /**
     * Null whenever no recorder is bound; every use goes through ?. or let, so calls made while
     * unbound do nothing.
     */
    private var recorder: AudioRecorder? = null
    /**
     * Holds the amplitude and redraw subscriptions; clear() disposes them but keeps the container
     * reusable, so initListeners can fill it again later.
     */
    private var subscriptions = CompositeDisposable()

    /**
     * Set in init from storage, so they are initialised before any method can read them.
     */
    private lateinit var currentWindow: FftWindow
    private lateinit var currentSize: FftSize
    private lateinit var currentPeak: FftPeak
    private lateinit var currentScale: FftScale

    /**
     * Device year class from doOnCreate; nextFftSize uses it to cap the FFT size.
     */
    private var year = YearClass.CLASS_UNKNOWN
    private var isChartExtended = false
    /**
     * Public so the zoom-to-fit in onAmplitudeUpdated can be re-armed: setting it to false makes
     * the next result zoom again.
     */
    var isZoom = false
    private var chart: SpectralView? = null

    init {
        currentWindow = storage.window
        currentSize = storage.bufferSize
        currentPeak = storage.peak
        currentScale = if (storage.isLogarithmic) FftScale.Logarithmic else FftScale.Linear
    }


    /**
     * initListeners subscribes nothing here unless a recorder is already bound.
     */
    fun doOnStart() {
        view?.setWindow(currentWindow)
        view?.setScale(currentScale)
        view?.setSize(currentSize.size.toString())
        view?.setPeaks(currentPeak)
        initListeners()
        Answers.getInstance().logCustom(CustomEvent("spectrum_screen"))
    }

    fun doOnCreate(year: Int) {
        this.year = year
    }

    /**
     * Drops the recorder, cancels interactor work and disposes the subscriptions, leaving the
     * presenter ready for a later bindRecorder.
     */
    fun doOnStop() {
        recorder = null
        interactor.cancel()
        subscriptions.clear()
    }

    /**
     * The new recorder takes the current FFT size. Listening starts at once only if it is already
     * recording, and autoplay starts a recording only when it is not.
     */
    fun bindRecorder(recorder: AudioRecorder) {
        this.recorder = recorder
        recorder.setFftSize(currentSize)
        val isRecording = recorder.isRecording
        if (isRecording) startListenAudio()
        view?.setRecording(isRecording)
        interactor.getAutoPlay({ isAutoPlay ->
            if (isAutoPlay && !recorder.isRecording) {
                onRecordClick()
            }
        }, ::onError)
    }

    fun unbindRecorder() {
        recorder = null
        subscriptions.clear()
    }

    fun startRecord() {
        // The holder is released before its tempFile is handed to the recorder; startListenAudio
        // then resets the stats.
        recordInfoHolder.release()
        recorder?.startRecord(recordInfoHolder.tempFile)
        startListenAudio()
    }

    fun stopRecord() {
        recorder?.stopRecord()
        // Clearing stops both the amplitude stream and the 25 ms redraw, so the chart keeps its
        // last frame.
        subscriptions.clear()
    }

    fun onRecordClick() {
        recorder?.let {
            if (it.isRecording) stopRecord()
            else startRecord()
            // Reads isRecording after the toggle so the view shows the new state.
            view?.setRecording(it.isRecording)
        }
    }

    fun openMenu() = view?.showMenu()

    fun onHelpClick() = router.openHelp()

    fun onProClick() = router.openPro()

    fun onPeaksClick() {
        // Every settings tap counts toward the purchase prompt; the setting below still changes
        // even if the prompt stops recording.
        checkClickNum()
        currentPeak = currentPeak.next()
        view?.setPeaks(currentPeak)
        storage.peak = currentPeak
    }

    fun onFftClick() {
        checkClickNum()
        currentSize = nextFftSize()
        view?.setSize(currentSize.size.toString())
        storage.bufferSize = currentSize
        recorder?.setFftSize(currentSize)
    }

    fun onScaleClick() {
        checkClickNum()
        currentScale = next(currentScale)
        view?.setScale(currentScale)
        storage.isLogarithmic = currentScale == FftScale.Logarithmic
        recorder?.setScale(currentScale)
    }

    fun onWindowClick() {
        checkClickNum()
        currentWindow = next(currentWindow)
        view?.setWindow(currentWindow)
        storage.window = currentWindow
        recorder?.setWindow(currentWindow)
    }

    fun onFrequencyTrackClick() = checkClickNum()

    fun onChartClick() = checkClickNum()

    fun onExtendChartClick() {
        checkClickNum()

        // The flag is true while the bottom button bar is hidden.
        isChartExtended = if (isChartExtended) {
            view?.showBottomBtnBar()
            false
        } else {
            view?.hideBottomBtnBar()
            true
        }
    }

    /**
     * The first call only drops to VERY_SMALL, without saving it to storage; a call made while
     * already at VERY_SMALL stops recording and tells the user.
     */
    fun onLowMemory() {
        if (currentSize == FftSize.VERY_SMALL) {
            stopRecord()
            view?.showLowMemoryMessage()
        } else {
            currentSize = FftSize.VERY_SMALL
            view?.setSize(currentSize.size.toString())
            recorder?.setFftSize(currentSize)
        }
    }

    fun initChart(chart: SpectralView) {
        this.chart = chart
        with(chart) {
            isPortrait = false
            setPreferences(recordInfoHolder.audioAnalyzerHelper, storage)
        }
    }


    override fun saveState(state: State) {}

    override fun restoreState(state: State) {}

    // Cycles to the next FFT size, skipping sizes that are too large for the given year
    private fun nextFftSize(): FftSize {
        // currentSize is assigned before the check, so each recursion advances one more step.
        // Sizes above the cap are skipped until the cycle wraps to ordinal 0, which is never above
        // it.
        currentSize = next(currentSize)

        // If doOnCreate was never called, year stays CLASS_UNKNOWN and falls into the first branch,
        // which caps the size at NORMAL.
        return when (year) {
            in Int.MIN_VALUE..YearClass.CLASS_2013 -> {
                if (currentSize.ordinal > FftSize.NORMAL.ordinal) {
                    nextFftSize()
                } else currentSize
            }

            in YearClass.CLASS_2014 until YearClass.CLASS_2015 -> {
                if (currentSize.ordinal > FftSize.LARGE.ordinal) {
                    nextFftSize()
                } else currentSize
            }

            else -> currentSize
        }
    }

    private fun startListenAudio() {
        recordInfoHolder.initInfo()
        initListeners()
    }

    private fun initListeners() {
        // Clearing first keeps repeated calls from stacking duplicate subscriptions.
        subscriptions.clear()

        recorder?.let { rec ->
            subscriptions.add(
                rec.observeAmplitude()
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onAmplitudeUpdated, ::onError)
            )

            subscriptions.add(
                Observable.interval(25, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        chart?.display()
                    }

            )
        }
    }

    private fun onAmplitudeUpdated(processResult: ProcessResult) {
        chart?.add(processResult)

        view?.setMaxFrequency()

        // Fits the chart to its data on the first result only.
        if (!isZoom) {
            chart?.zoomAll()
            isZoom = true
        }
        onVolumeUpdated(processResult.amplitude)
    }

    private fun onVolumeUpdated(value: Int) {
        // The time limit is checked on every update, even for values the range test below then
        // ignores.
        checkCurrentDuration()

        // Only amplitudes from 1 to 999999 update the stats and readout; zero, negative and larger
        // values are skipped.
        if (value !in 1..999999) return

        recordInfoHolder.updateInfo(value)

        view?.setCurrentDbValue(recordInfoHolder.dbCount.roundToInt())
        recorder?.let {
            // This duration from the recorder's timestamps is what checkCurrentDuration compares
            // with the limit.
            val duration = it.stopTime - it.startTime
            recordInfoHolder.duration = duration
        }
    }

    private fun checkCurrentDuration() {
        // The limit arrives in seconds and is compared in milliseconds. A 30 s limit becomes
        // 30000, so recording stops once the stored duration reaches 30000 ms.
        interactor.getMaxDuration({ duration ->
            if (TimeUnit.SECONDS.toMillis(duration) <= recordInfoHolder.duration &&
                !storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro") &&
                !storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
            ) {
                stopRecord()
                // Reset so the next recording counts from zero again.
                recordInfoHolder.duration = 0
                router.openPro()
                Answers.getInstance().logCustom(CustomEvent("show_popup_from_spectrum_by_timer"))
            }
        }, ::onError)
    }

    private fun checkClickNum() {
        // The count addClick reports is compared with the threshold. With a threshold of 10, the
        // tenth tap and every later one stops recording and opens the popup until a purchase is
        // recorded.
        interactor.addClick({ clickNumberCallback ->
            interactor.getClickCountBeforePurchase({ clickBeforeCallback ->
                if (clickNumberCallback >= clickBeforeCallback && !storage.getPurchased(
                        "com.dbmeterpro.spectrumanalyzerpro"
                    ) && !storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro")
                ) {
                    stopRecord()
                    router.openProPopUp()
                    Answers.getInstance().logCustom(CustomEvent("show_popup_from_spectrum_by_taps"))
                }
            }, ::onError)
        }, ::onError)
    }

    /**
     * Wraps from the last constant to the first: with four constants, ordinal 3 gives (3 + 1) % 4
     * = 0.
     */
    private inline fun <reified T : Enum<T>> next(value: T): T {
        val list = enumValues<T>()
        val next = (value.ordinal + 1) % list.size
        return list[next]
    }

    private fun onError(error: Throwable) = Timber.e(error)

    fun onOctaveClick() {

    }

    fun onPlotClick() {

    }


}
