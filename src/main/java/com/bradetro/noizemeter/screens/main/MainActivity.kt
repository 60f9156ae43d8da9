/*
 * Hosts the main screen: it builds its dependency component, injects the presenter and binds
 * itself as the view in onCreate, then keeps the screen on and starts AudioRecordService. Each
 * onResume asks the presenter to route to the chart in landscape or to home otherwise. A purchase
 * result returned for request code 1001 is passed to the presenter. onDestroy unbinds the view and
 * stops the service only when the activity is finishing.
 */
package com.bradetro.noizemeter.screens.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.WindowManager
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.main.di.DaggerMainComponent
import com.bradetro.noizemeter.screens.main.di.MainComponent
import com.bradetro.noizemeter.screens.main.di.MainModule
import com.bradetro.noizemeter.screens.purchase.PurchaseResult
import com.bradetro.noizemeter.utils.AudioRecordService
import java.math.BigDecimal
import javax.inject.Inject

class MainActivity : AppCompatActivity(), MainView {
    companion object {
        /**
         * Key under which onActivityResult reads the PurchaseResult parcel.
         */
        private const val EXTRA_PURCHASE_SKU = "com.dbmeter.spectrumanalyzer_EXTRA_PURCHASE_SKU"

        fun launch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    @Inject lateinit var presenter: MainPresenter

    /**
     * Built on first access, which has to come after the activity is attached, since it casts
     * application to App.
     */
    val component: MainComponent by lazy {
        DaggerMainComponent.builder()
            .appComponent((application as App).component)
            .activity(this)
            .plus(MainModule())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Normalizes a decimal string (comma to dot, keep digits and dots) and parses it
        val tr = "1,".replace(',', '.')
        val clearStringBuilder = StringBuilder()
        for (tChar in tr) {
            if (tChar.isDigit() || tChar == '.') clearStringBuilder.append(tChar)
        }
        Log.d("3222132112","    - " + clearStringBuilder.toString())
        BigDecimal(clearStringBuilder.toString())
        // Injection has to come before bindView, because presenter is lateinit and throws if it is
        // read while unset.
        component.inject(this)
        presenter.bindView(this)

        // A null bundle means a fresh start rather than a recreation, so firstTime runs only on a
        // fresh start.
        if (null == savedInstanceState) {
            presenter.firstTime(true)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        startService(Intent(this, AudioRecordService::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A missing extra passes null, which the presenter ignores.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.updatePurchase(data?.getParcelableExtra<PurchaseResult>(EXTRA_PURCHASE_SKU))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen routes again by the current
        // orientation.
        presenter.doOnStart(resources.configuration.orientation == ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()

        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // recording service keeps running in that case.
        if (isFinishing) {
            stopService(Intent(this, AudioRecordService::class.java))
        }
    }
}
