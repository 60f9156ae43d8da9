/*
 * Calibration screen that forwards toolbar, button and seek-bar input to an injected presenter,
 * and shows the values the presenter pushes back. onPostCreate binds the presenter to the view,
 * then binds AudioRecordService, then calls doOnStart. The service connection passes the recorder
 * binder to the presenter once it arrives asynchronously. onDestroy unbinds the view and the
 * service.
 */
package com.bradetro.noizemeter.screens.calibration

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.SeekBar

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.calibration.di.CalibrationModule
import com.bradetro.noizemeter.screens.calibration.di.DaggerCalibrationComponent
import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.utils.AudioRecordService

import kotlinx.android.synthetic.main.activity_calibration.*

import javax.inject.Inject

class CalibrationActivity: AppCompatActivity(), CalibrationView {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CalibrationActivity::class.java))
        }
    }

    /**
     * This is kept so the same instance can be passed to unbindService. Null means nothing is
     * bound.
     */
    private var connection: AudioServiceConnection? = null

    @Inject
    lateinit var presenter: CalibrationPresenter

    /**
     * The component is built on first access, during inject in onCreate. This requires the
     * application to be an App.
     */
    val component by lazy {
        DaggerCalibrationComponent.builder()
                .appComponent((application as App).component)
                .activity(this)
                .plus(CalibrationModule())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before initView, because its listeners read the lateinit
        // presenter.
        component.inject(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_calibration)
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The view is bound before the service connects and before doOnStart, so presenter
        // callbacks can reach it.
        presenter.bindView(this)
        connection = AudioServiceConnection(this)
        // BIND_AUTO_CREATE starts the service if it isn't running. The recorder may still arrive
        // after doOnStart returns.
        bindService(Intent(this, AudioRecordService::class.java), connection!!, Context.BIND_AUTO_CREATE)
        presenter.doOnStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
        connection?.let { unbindService(it) }
        connection = null
    }

    override fun showInfo() {
        InfoFragment
                .create()
                .show(fragmentManager, null)
    }

    override fun initSeekBar(currentValue: Int) {
        // This adds currentValue to the current progress, which starts at 0. Setting max
        // afterwards clamps it, so 45 stays 45 but 80 becomes 60.
        seekBarCalibration.incrementProgressBy(currentValue)
        seekBarCalibration.max = 60
    }

    override fun setMax(max: Int) {
        maxValue.text = max.toString()
    }

    override fun setPeak(peak: Int) {
        peakValue.text = peak.toString()
    }

    override fun setAvg(avg: Int) {
        avgValue.text = avg.toString()
    }

    private fun initView() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { presenter.onBackClick() }
        toolbar.inflateMenu(R.menu.menu_caliblation)
        toolbar.setOnMenuItemClickListener { presenter.onInfoClick(); true }
        minus.setOnClickListener { presenter.onMinusClick() }
        plus.setOnClickListener { presenter.onPlusClick() }
        seekBarCalibration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so programmatic changes such as initSeekBar also reach
                // the presenter.
                presenter.onCurrentValueChanged(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) { }
            override fun onStopTrackingTouch(seekBar: SeekBar?) { }
        })
    }

    /**
     * This is a nested class, not inner, so it reaches the presenter through the explicit activity
     * reference.
     */
    class AudioServiceConnection(private val activity: CalibrationActivity): ServiceConnection {

        private var recorder: AudioRecorder? = null

        override fun onServiceDisconnected(name: ComponentName?) {
            recorder = null
            activity.presenter.unbindRecorder()
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            (service as AudioRecorder).let {
                recorder = it
                activity.presenter.bindRecorder(it)
            }
        }
    }
}
