/*
 * Hosts the pro upgrade screen with the display kept on, and wires it to a presenter injected from
 * a lazily built component. onCreate injects and attaches listeners, onPostCreate binds this view
 * and starts the presenter, and onDestroy unbinds it. The presenter drives the screen back through
 * the view interface: it changes texts, shows toasts or the purchase-info dialog, and runs the
 * chained purchase checks.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.Toast

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.pro.noisemeter.di.DaggerNoisemeterProComponent
import com.bradetro.noizemeter.screens.pro.noisemeter.di.NoisemeterProComponent
import com.bradetro.noizemeter.screens.pro.noisemeter.di.NoisemeterProModule
import com.bradetro.noizemeter.screens.purchase.PurchaseInfo
import com.bradetro.noizemeter.screens.purchase.PurchaseInfoFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pro.*

class NoisemeterProActivity : AppCompatActivity(), NoisemeterProView {

    // Built once, on first access, from the application's component; the cast throws
    // ClassCastException if the application object is not an App.
    val component: NoisemeterProComponent by lazy {
        DaggerNoisemeterProComponent.builder()
                .appComponent((application as App).component)
                .activity(this)
                .plus(NoisemeterProModule())
                .build()
    }

    // Set only by component.inject in onCreate; reading it before that throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: NoisemeterProPresenter

    // Created at the first purchase check, with this activity passed in.
    private val purchaseInfo by lazy { PurchaseInfo(this) }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, NoisemeterProActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The layout must be set before initView, because the synthetic toolbar and btnBuy
        // references resolve against it.
        setContentView(R.layout.activity_pro)

        // Injection comes before initView and onPostCreate, both of which use the presenter.
        component.inject(this)
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binding after onCreate has finished means the presenter's first calls back to the view
        // find the widgets already set up.
        presenter.bindView(this)
        presenter.doOnStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with bindView in onPostCreate.
        presenter.unbindView()
    }

    override fun changeText() {
        description.text = resources.getString(R.string.thank_you)
        btnBuy.text = resources.getString(R.string.pro_enabled)
    }

    override fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    override fun showPurchaseMessage(message: String) {
        PurchaseInfoFragment.create().show(fragmentManager, null)
    }

    // Purchase checks run in sequence: premium, then dB meter, then spectrum
    override fun checkPurchase() {
        // Each callback starts the next check only on false, so the presenter is told of at most
        // one purchase, the first that reports true; if all three report false, nothing is called.
        purchaseInfo.checkIsPurchased("com.dbmeterpro.spectrumanalyzerpro") { isPurchased ->
            if (isPurchased) {
                presenter.premiumPurchased(true)
            } else checkDbPurchase()
        }
    }

    private fun checkDbPurchase() {
        purchaseInfo.checkIsPurchased("com.dbmeterpro.spectrumanalyzerpro") { isPurchased ->
            if (isPurchased) {
                presenter.dbMeterPurchased(true)
            } else checkSpectrumPurchase()
        }
    }

    private fun checkSpectrumPurchase() {
        purchaseInfo.checkIsPurchased("com.dbmeterpro.spectrumanalyzerpro") { isPurchased ->
            if (isPurchased) {
                presenter.spectrumPurchased(true)
            }
        }
    }

    private fun initView() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // Back navigation and the buy button both go through the presenter instead of acting
        // directly.
        toolbar.setNavigationOnClickListener { presenter.onCloseClick() }
        btnBuy.setOnClickListener {
            presenter.onBuyClick()
        }
    }
}
