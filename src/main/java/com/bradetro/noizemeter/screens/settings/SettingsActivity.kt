/*
 * Hosts the settings screen as a passive SettingsView. It builds its Dagger component from the
 * application's component, injects the presenter, wires every control to a presenter callback, and
 * applies state the presenter pushes back through the setters. Lifecycle order matters: injection
 * runs in onCreate, listeners are wired and the presenter bound and started in onPostCreate, the
 * response time is reloaded on every onResume, and the presenter is unbound in onDestroy. Purchase
 * status comes from a chain of PurchaseInfo checks that ends in exactly one presenter call.
 */
package com.bradetro.noizemeter.screens.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.apptentive.android.sdk.Apptentive
import com.bradetro.noizemeter.BuildConfig
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.purchase.PurchaseInfo
import com.bradetro.noizemeter.screens.purchase.PurchaseInfoFragment
import com.bradetro.noizemeter.screens.purchase.PurchaseResult
import com.bradetro.noizemeter.screens.settings.di.DaggerSettingsComponent
import com.bradetro.noizemeter.screens.settings.di.SettingsComponent
import com.bradetro.noizemeter.screens.settings.di.SettingsModule

import javax.inject.Inject

class SettingsActivity : AppCompatActivity(), SettingsView {

    companion object {

        /**
         * Key under which onActivityResult reads the PurchaseResult parcelable from the returned
         * Intent.
         */
        private const val EXTRA_PURCHASE_SKU = "com.dbmeter.spectrumanalyzer_EXTRA_PURCHASE_SKU"
        /**
         * All three purchase checks in the chain query this same SKU.
         */
        private const val SKU_PRO = "com.dbmeterpro.spectrumanalyzerpro"

        fun launch(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so PurchaseInfo is only created when a purchase check first runs.
     */
    private val purchaseInfo: PurchaseInfo by lazy { PurchaseInfo(this) }

    /**
     * Set by component.inject in onCreate; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SettingsPresenter

    /**
     * Built on first access; the cast throws ClassCastException if the application is not an App.
     */
    val component: SettingsComponent by lazy {
        DaggerSettingsComponent.builder()
                .appComponent((application as App).component)
                .activity(this)
                .plus(SettingsModule())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_settings)

        // Must run before onPostCreate, which calls the presenter.
        component.inject(this)

        // When the build flag is set, the view with id rotate is removed from the layout.
        if(BuildConfig.BLOCK_ORIENTATION) {
            (findViewById<FrameLayout>(R.id.rotate)).visibility = View.GONE
        }
    }

    /**
     * Listeners are attached before doOnStart, so a setAutoplay or setAutoRotate call that changes
     * a switch's state also fires the presenter's change callback.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initView()

        presenter.bindView(this)
        presenter.doOnStart()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a value changed while this screen was in the background is
        // shown on return.
        presenter.updateResponseTime()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 with RESULT_OK is handled. If the Intent or the extra is missing,
        // updatePurchase receives null.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            presenter.updatePurchase(data?.getParcelableExtra<PurchaseResult>(EXTRA_PURCHASE_SKU))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding drops the presenter's reference to this destroyed activity.
        presenter.unbindView()
    }

    override fun showFeedBack() {
        // The message center opens only when Apptentive reports it can; otherwise the click has no
        // visible effect.
        Apptentive.canShowMessageCenter(object : Apptentive.BooleanCallback {
            override fun onFinish(canShow: Boolean) {
                if (canShow) {
                    Apptentive.showMessageCenter(this@SettingsActivity)
                }
            }
        })
    }

    override fun setAutoplay(autoplay: Boolean) {
        (findViewById<Switch>(R.id.autoplaySwitch)).isChecked = autoplay
    }

    override fun setAutoRotate(autorotate: Boolean) {
        (findViewById<Switch>(R.id.autorotateSwitch)).isChecked = autorotate
    }

    /**
     * Appends the unit, e.g. "250" is displayed as "250ms".
     */
    override fun setResponseTime(responseTime: String) {
        (findViewById<TextView>(R.id.response)).text = "${responseTime}ms"
    }

    /**
     * Asynchronous chain: a true result reports to the presenter and stops, a false result moves
     * to the next check, and after three false results noPurchases is called. The Boolean passed
     * on is always true.
     */
    override fun checkPurchase() {

        purchaseInfo.checkIsPurchased(SKU_PRO) { isPurchased ->
            if (isPurchased)
                presenter.premiumPurchased(isPurchased)
            else
                checkDbPurchase()
        }
    }

    private fun checkDbPurchase() {
        purchaseInfo.checkIsPurchased(SKU_PRO) { isPurchased ->
            if (isPurchased)
                presenter.dbMeterPurchased(isPurchased)
            else
                checkSpectrumPurchase()
        }
    }

    private fun checkSpectrumPurchase() {
        purchaseInfo.checkIsPurchased(SKU_PRO) { isPurchased ->
            if (isPurchased)
                presenter.spectrumPurchased(isPurchased)
            else
                presenter.noPurchases()
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showPurchaseMessage(message: String) {
        // Shows a PurchaseInfoFragment dialog through the platform fragmentManager with a null
        // tag.
        val fragmentTransaction = fragmentManager.beginTransaction()
        PurchaseInfoFragment.create().show(fragmentTransaction, null)
    }

    /**
     * Sets up the toolbar, then routes every click and switch change to the matching presenter
     * method; the activity itself takes no action.
     */
    private fun initView() {
        (findViewById<Toolbar>(R.id.toolbar)).setTitle(R.string.label_settings)
        var textColor =  ContextCompat.getColor(this, R.color.monza)
        (findViewById<Toolbar>(R.id.toolbar)).setTitleTextColor(textColor)
        (findViewById<Toolbar>(R.id.toolbar)).setNavigationIcon(R.drawable.ic_back)
        (findViewById<Toolbar>(R.id.toolbar)).setNavigationOnClickListener {
            // The back arrow goes through the presenter instead of finishing the activity
            // directly.
            presenter.onBackClick()
        }

        findViewById<TextView>(R.id.rate).setOnClickListener {
            presenter.onRateClick()
        }

        findViewById<TextView>(R.id.feedback).setOnClickListener {
            presenter.onFeedbackClick()
        }

        findViewById<TextView>(R.id.calibration).setOnClickListener {
            presenter.onCalibrationClick()
        }

        findViewById<Switch>(R.id.autoplaySwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.onAutoPlayStateChanged(isChecked)
        }

        findViewById<Switch>(R.id.autorotateSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.onAutoRotateChanged(isChecked)
        }

        findViewById<TextView>(R.id.response).setOnClickListener {
            presenter.onResponseTimeClick()
        }

        findViewById<TextView>(R.id.help).setOnClickListener {
            presenter.onHelpClick()
        }

        findViewById<TextView>(R.id.restorePurchases).setOnClickListener {
            presenter.onRestorePurchaseClick()
        }

        findViewById<TextView>(R.id.buyNoizeMeter).setOnClickListener {
            presenter.onBuyNoiseMeterClick()
        }
    }
}
