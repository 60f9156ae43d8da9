/*
 * Shows a live audio spectrum chart and passes the user's actions to a ChartPresenter, which it
 * drives through the ChartView methods it implements. onCreate builds the Dagger component from
 * the hosting MainActivity and injects the presenter. onViewCreated then attaches this view to the
 * presenter and wires the chart and buttons. Each onResume binds AudioRecordService and hands the
 * AudioRecorder binder to the presenter, and each onPause unbinds it. Most of the display setters
 * also log an Answers custom event before they update labels or the chart mode.
 */
package com.bradetro.noizemeter.screens.chart

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.data.NoteHelper
import com.bradetro.noizemeter.screens.chart.di.ChartComponent
import com.bradetro.noizemeter.screens.chart.di.ChartModule
import com.bradetro.noizemeter.screens.chart.di.DaggerChartComponent
import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.screens.main.MainActivity
import com.bradetro.noizemeter.utils.AudioRecordService
import com.bradetro.noizemeter.utils.kissfft.SpectralView
import com.bradetro.noizemeter.utils.record.FftScale
import com.bradetro.noizemeter.utils.record.FftWindow
import com.facebook.device.yearclass.YearClass
import com.tbruyelle.rxpermissions2.RxPermissions

import javax.inject.Inject

class ChartFragment : Fragment(), ChartView {

    /**
     * Set by component.inject in onCreate, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: ChartPresenter

    /**
     * Built on first access, which is the inject call in onCreate while an activity is attached; a
     * host that is not MainActivity fails with ClassCastException.
     */
    val component : ChartComponent by lazy {
            DaggerChartComponent
                    .builder()
                    .mainComponent((activity as MainActivity).component)
                    .chartModule(ChartModule())
                    .build()
    }

    /**
     * The same instance must be passed to both bindService and unbindService, so it is held as a
     * field rather than created per bind.
     */
    private val serviceConnection = object : ServiceConnection {
        // Android calls this only when the connection is lost unexpectedly, not after
        // unbindService, so the normal onPause path does not pass through here.
        override fun onServiceDisconnected(name: ComponentName?) {
            presenter.unbindRecorder()
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Assumes the service's binder implements AudioRecorder; any other binder throws
            // ClassCastException.
            val recorder = service as AudioRecorder
            presenter.bindRecorder(recorder)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which is the first place the presenter is used.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before doOnCreate and initViews, since both go through the
        // presenter.
        presenter.bindView(this)
        presenter.doOnCreate(YearClass.get(context))
        initViews()
    }

    override fun onResume() {
        super.onResume()
        presenter.doOnStart()
        // The recorder arrives later, in onServiceConnected, so the presenter gets doOnStart
        // before it has a recorder on each resume.
        context?.bindService(Intent(context, AudioRecordService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the bind in onResume; unbinding a connection that is not bound throws
        // IllegalArgumentException, so the two calls must stay in these matching callbacks.
        context?.unbindService(serviceConnection)
        presenter.doOnStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindView in onViewCreated, so the presenter stops referring to a view that
        // has been destroyed.
        presenter.unbindView()
    }

    override fun showMenu() {
        // The slide listener is set before opening, replacing the one of an earlier open, so the
        // content follows the drawer from the first frame of the animation.
        makeDrawerMoveContent()
        view!!.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.END)
    }

    override fun setWindow(currentWindow: FftWindow) {
        // The first when sets the label from the window, and the second logs a separate event per
        // window; both must be updated when a window is added.
        view!!.findViewById<TextView>(R.id.graphValue).text = when (currentWindow) {
            FftWindow.Rectangle -> "Rectangle"
            FftWindow.Hanning -> "Hanning"
            FftWindow.Hamming -> "Hamming"
            FftWindow.Cosine -> "Cosine"
            FftWindow.Lanczos -> "Lanczos"
            FftWindow.Blackman -> "Blackman"
            FftWindow.Tukey -> "Tukey"
        }

        when (currentWindow) {
            FftWindow.Rectangle -> Answers.getInstance().logCustom(CustomEvent("window_rectangle"))
            FftWindow.Hanning -> Answers.getInstance().logCustom(CustomEvent("window_hanning"))
            FftWindow.Hamming -> Answers.getInstance().logCustom(CustomEvent("window_hamming"))
            FftWindow.Cosine -> Answers.getInstance().logCustom(CustomEvent("window_cosine"))
            FftWindow.Lanczos -> Answers.getInstance().logCustom(CustomEvent("window_lanczos"))
            FftWindow.Blackman -> Answers.getInstance().logCustom(CustomEvent("window_blackman"))
            FftWindow.Tukey -> Answers.getInstance().logCustom(CustomEvent("window_tukey"))
        }
    }

    override fun setScale(currentScale: FftScale) {
        // Every scale change clears the presenter's zoom flag before the chart mode changes.
        presenter.isZoom = false
        // Each branch logs an event and switches the chart mode (true for logarithmic), and its
        // last expression becomes the label text.
        view!!.findViewById<TextView>(R.id.scaleValue).text = when (currentScale) {
            FftScale.Linear -> {
                Answers.getInstance().logCustom(CustomEvent("linear_scale"))
                view!!.findViewById<SpectralView>(R.id.chart).changeMode(false)
                "Linear"
            }
            FftScale.Logarithmic -> {
                Answers.getInstance().logCustom(CustomEvent("logarithm_scale"))
                view!!.findViewById<SpectralView>(R.id.chart).changeMode(true)
                "Logarithmic"
            }
        }

    }

    override fun setPeaks(currentPeak: FftPeak) {
        // Only LINE and MAXMIN log here; MAX logs later through showMaxValue, and OFF logs
        // nothing.
        when (currentPeak) {
            FftPeak.LINE -> Answers.getInstance().logCustom(CustomEvent("hold_line"))
            FftPeak.MAXMIN -> Answers.getInstance().logCustom(CustomEvent("hold_line_filling"))
        }

        view!!.findViewById<TextView>(R.id.peakValue).text = when (currentPeak) {
            FftPeak.OFF -> "Off"
            FftPeak.MAX -> "Max"
            FftPeak.LINE -> "Line"
            FftPeak.MAXMIN -> "Max+Min"
        }
        view!!.findViewById<SpectralView>(R.id.chart).setPeaks(currentPeak)
    }

    override fun setRecording(isRecording: Boolean) {
        // Skipped while the fragment has no context, so a late call after detach leaves the button
        // as it was.
        context?.let {
            view!!.findViewById<ImageView>(R.id.recordButtonLand).setImageDrawable(
                    ContextCompat.getDrawable(it, if (isRecording) R.drawable.btn_stop else R.drawable.btn_record)
            )
        }
    }

    override fun setSize(size: String) {
        // The event name embeds the size text, e.g. size "4096" logs "fft_4096_enabled".
        Answers.getInstance().logCustom(CustomEvent("fft_" + size + "_enabled"))
        view!!.findViewById<TextView>(R.id.fftSizeValue).text = size
    }

    override fun setMaxFrequency() {

        val note = NoteHelper.findNote(view!!.findViewById<SpectralView>(R.id.chart).getMaxFrequency())
        // The frequency is read again and rounded for display, e.g. 440.4 shows as "440 Hz"
        // followed by the name of the note found above.
        view!!.findViewById<TextView>(R.id.currentPeak).text = Math.round(view!!.findViewById<SpectralView>(R.id.chart).getMaxFrequency()).toString() + " Hz       " + note.name
    }

    override fun showLowMemoryMessage() {
        context?.let { Toast.makeText(it, R.string.low_memory_error, Toast.LENGTH_SHORT).show() }
    }

    override fun hideBottomBtnBar() {
        view!!.findViewById<LinearLayout>(R.id.bottomBtnBar).visibility = View.GONE
    }

    private fun showMaxValue(maxValue: Int) {
        // Logged on every call, which is every tracked-value update while MAX mode has a value in
        // range.
        Answers.getInstance().logCustom(CustomEvent("hold_max"))
        view!!.findViewById<TextView>(R.id.valueForSelectedFrequency).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.valueForSelectedFrequency).text = "Max: $maxValue"
    }

    private fun showMaxMinValue(max: Int, min: Int) {
        Answers.getInstance().logCustom(CustomEvent("hold_max_min"))
        view!!.findViewById<TextView>(R.id.valueForSelectedFrequency).visibility = View.VISIBLE
        // For max 62 and min 30 the text reads "Min:30dB,Max:62dB".
        view!!.findViewById<TextView>(R.id.valueForSelectedFrequency).text = "Min:" + min + "dB,Max:" + max + "dB"
    }

    override fun showBottomBtnBar() {
        view!!.findViewById<LinearLayout>(R.id.bottomBtnBar).visibility = View.VISIBLE
    }

    override fun setCurrentDbValue(value: Int) {
        view!!.findViewById<TextView>(R.id.currentDb).text = "$value dB-A"
    }

    private fun hidePeakInfo() {
        view!!.findViewById<TextView>(R.id.valueForSelectedFrequency).visibility = View.GONE
    }

    // Shifts the content together with the sliding drawer
    private fun makeDrawerMoveContent() {
        // setDrawerListener keeps a single listener, so each showMenu call replaces the one set
        // before.
        view!!.findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerListener(object :
            DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // slideOffset runs from 0 (closed) to 1 (open) and the drawer is at the end edge,
                // so content moves left: offset 0.5 with a 300 px drawer gives x = -150.
                view!!.findViewById<LinearLayout>(R.id.content).x = -slideOffset * drawerView.width
                view!!.findViewById<LinearLayout>(R.id.content).invalidate()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerOpened(drawerView: View) {}
        })

    }

    private fun initViews() {
        val chart = view!!.findViewById<SpectralView>(R.id.chart)
        presenter.initChart(chart)

        view!!.findViewById<ImageView>(R.id.recordButtonLand).setOnClickListener {
            // Permission is requested on every tap; when it is already granted RxPermissions emits
            // true without showing a dialog.
            activity?.let { activity ->
                RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe { granted ->
                    if (granted) {
                        // The result can arrive after the fragment detaches, so the presenter is
                        // only told while a context still exists.
                        context?.let { presenter.onRecordClick() }
                    } else {
                        Toast.makeText(activity, R.string.permission_error_micro, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        view!!.findViewById<SpectralView>(R.id.chart).setTrackedValueListener(object : SpectralView.OnTrackedValueAvailable {
            override fun onHide() {
                // INVISIBLE keeps the label's space in the layout, while the peak line is removed
                // with GONE.
                view!!.findViewById<TextView>(R.id.db).visibility = View.INVISIBLE
                hidePeakInfo()
            }

            override fun onAvailable(amplitude: Float, frequency: Float, peak: FftPeak, max: Float, min: Float) {
                view!!.findViewById<TextView>(R.id.db).visibility = View.VISIBLE
                // Amplitude -42.6 and frequency 1000.2 give "-43 dB, 1000 Hz".
                view!!.findViewById<TextView>(R.id.db).text = Math.round(amplitude).toString() + " dB, " + Math.round(frequency).toString() + " Hz"
                when (peak) {
                    // The range test rejects infinities and NaN, since any comparison with NaN is
                    // false; when it fails, the peak line keeps whatever it showed before.
                    FftPeak.MAX -> if (max in -100000f..100000f) showMaxValue(Math.round(max))

                    // Both values must pass; a single out-of-range value leaves the previous text
                    // in place.
                    FftPeak.MAXMIN -> if (max in -100000f..100000f
                            && min in -100000f..100000f) showMaxMinValue(Math.round(max), Math.round(min))

                    else -> hidePeakInfo()
                }
            }
        })

        // Taps on the chart go to the presenter, which decides what they do.
        view!!.findViewById<SpectralView>(R.id.chart).setOnClickListener(object : SpectralView.OnClickListener {
           override fun onClick() {
               presenter.onChartClick()
           }
        })

        // The controls from here down only forward their taps to the presenter and change no view
        // state here.
        view!!.findViewById<ImageView>(R.id.openMenu).setOnClickListener { presenter.openMenu() }

        view!!.findViewById<LinearLayout>(R.id.peaks).setOnClickListener { presenter.onPeaksClick() }

        view!!.findViewById<LinearLayout>(R.id.fft).setOnClickListener { presenter.onFftClick() }

        view!!.findViewById<LinearLayout>(R.id.scale).setOnClickListener { presenter.onScaleClick() }

        view!!.findViewById<LinearLayout>(R.id.window).setOnClickListener { presenter.onWindowClick() }

        view!!.findViewById<ImageView>(R.id.frequencyTrack).setOnClickListener { presenter.onFrequencyTrackClick() }

        view!!.findViewById<ImageView>(R.id.extendChart).setOnClickListener { presenter.onExtendChartClick() }

        view!!.findViewById<TextView>(R.id.help).setOnClickListener { presenter.onHelpClick() }

        view!!.findViewById<TextView>(R.id.plot).setOnClickListener { presenter.onPlotClick() }

        view!!.findViewById<TextView>(R.id.pro).setOnClickListener { presenter.onProClick() }

        view!!.findViewById<DrawerLayout>(R.id.drawerLayout).setScrimColor(Color.TRANSPARENT) // No dimming behind the opened drawer
        // Locked closed means a swipe cannot open the drawer, but openDrawer in showMenu still
        // opens it from code.
        view!!.findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The presenter's reaction may include showLowMemoryMessage, which shows a toast only
        // while a context is attached.
        presenter.onLowMemory()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no bundle and gets all its state from the
         * presenter.
         */
        fun create(): ChartFragment = ChartFragment()
    }
}
