/*
 * Hosts the spectrum pro upsell screen as a passive view for SpectrumProPresenter. onCreate builds
 * the Dagger component, injects the presenter and wires the back and buy buttons. onPostCreate
 * then binds the view and starts the presenter, and onDestroy unbinds it. The presenter calls back
 * into checkPurchase, which runs a chain of store queries through a lazily created PurchaseInfo.
 * The first positive answer goes to the presenter, which switches the screen to its purchased
 * text.
 */
package com.bradetro.noizemeter.screens.pro.spectrum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.pro.spectrum.di.DaggerSpectrumProComponent
import com.bradetro.noizemeter.screens.pro.spectrum.di.SpectrumProComponent
import com.bradetro.noizemeter.screens.pro.spectrum.di.SpectrumProModule
import com.bradetro.noizemeter.screens.purchase.PurchaseInfo
import com.bradetro.noizemeter.screens.purchase.PurchaseInfoFragment

import javax.inject.Inject

class SpectrumProActivity : AppCompatActivity(), SpectrumProView {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SpectrumProActivity::class.java))
        }
    }

    @Inject
    lateinit var presenter: SpectrumProPresenter

    /**
     * Built lazily on first access, which is the inject call in onCreate. It casts application to
     * App, so it needs the app-wide component that App provides.
     */
    val component: SpectrumProComponent by lazy {
        DaggerSpectrumProComponent.builder()
                .appComponent((application as App).component)
                .activity(this)
                .plus(SpectrumProModule())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_spectrum_pro)
        // Injection must come before initView and onPostCreate, since both use the lateinit
        // presenter.
        component.inject(this)
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Bound here rather than in onCreate, so the layout and click listeners already exist when
        // the presenter starts calling view methods.
        presenter.bindView(this)
        presenter.doOnStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    override fun changeText() {
        findViewById<TextView>(R.id.description).text = resources.getString(R.string.thank_you)
        findViewById<Button>(R.id.btnBuy).text = resources.getString(R.string.pro_enabled)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showPurchaseMessage(message: String) {
        PurchaseInfoFragment.create().show(fragmentManager, null)
    }

    // Checks premium first, then the dB meter, then the spectrum purchase
    override fun checkPurchase() {
        // Each later step runs only if the previous query answered false. A true answer stops the
        // chain at the matching presenter callback.
        purchaseInfo.checkIsPurchased("com.dbmeterpro.spectrumanalyzerpro") {
            if (it) {
                presenter.premiumPurchased(true)
            } else {
                checkDbPurchase()
            }
        }
    }

    private fun checkDbPurchase() {
        purchaseInfo.checkIsPurchased("com.dbmeterpro.spectrumanalyzerpro") {
            if (it) {
                presenter.dbMeterPurchased(true)
            } else {
                checkSpectrumPurchase()
            }
        }
    }

    private fun checkSpectrumPurchase() {
        // Last step: a false answer ends the chain without calling the presenter.
        purchaseInfo.checkIsPurchased("com.dbmeterpro.spectrumanalyzerpro") {
            if (it) {
                presenter.spectrumPurchased(true)
            }
        }
    }

    private val purchaseInfo: PurchaseInfo by lazy {
        PurchaseInfo(this)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener { presenter.onCloseClick() }
        findViewById<Button>(R.id.btnBuy).setOnClickListener { presenter.onBuyClick() }
    }

}
