/*
 * Hosts the premium upsell pop-up. It lazily builds its Dagger component from the application's
 * component, injects the presenter, and forwards clicks and lifecycle events to it. Injection in
 * onCreate comes before binding in onPostCreate. Start and stop follow onResume and onPause, and
 * unbinding happens on destroy. Purchase results that come back through onActivityResult go to the
 * presenter, and countdown updates return through the two view methods.
 */
package com.bradetro.noizemeter.screens.popUpPro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.popUpPro.di.DaggerPopUpProComponent
import com.bradetro.noizemeter.screens.popUpPro.di.PopUpProComponent
import com.bradetro.noizemeter.screens.popUpPro.di.PopUpProModule
import com.bradetro.noizemeter.screens.purchase.PurchaseResult

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pro_pop_up.*

import timber.log.Timber

class PopUpProActivity : AppCompatActivity(), PopUpProView {

    @Inject lateinit var presenter: PopUpProPresenter
    /**
     * Built on first access, which is the inject call in onCreate. The application must be an App,
     * or the cast throws ClassCastException.
     */
    val component: PopUpProComponent by lazy {
        DaggerPopUpProComponent.builder()
                .appComponent((application as App).component)
                .activity(this)
                .plus(PopUpProModule())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_pop_up)
        // Keeps the display awake while this pop-up is showing.
        window.addFlags(FLAG_KEEP_SCREEN_ON)

        // Must run before initView and onPostCreate, because both use the lateinit presenter and
        // would otherwise throw UninitializedPropertyAccessException.
        component.inject(this)

        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter.bindView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.doOnStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.doOnStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    override fun setDiscountTimer(time: String) {
        discountTimer.text = time
        Timber.w(time)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 with RESULT_OK is handled. A missing extra becomes null, which
        // the presenter ignores.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.updatePurchase(data?.getParcelableExtra<PurchaseResult>(EXTRA_PURCHASE_SKU))
        }
    }
    override fun hideDiscountTimer() {
        // INVISIBLE rather than GONE keeps the views' layout space, so the surrounding layout does
        // not shift.
        discountTimer.visibility = View.INVISIBLE
        discountLabel.visibility = View.INVISIBLE
    }

    private fun initView() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { presenter.onCloseClick() }

        btnBuy.setOnClickListener { presenter.onBuyClick() }

        // Assigning replaces every existing paint flag with strike-through alone, which marks the
        // old price as crossed out.
        oldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    companion object {
        /**
         * Key for reading the PurchaseResult parcelable from the returned intent.
         */
        private const val EXTRA_PURCHASE_SKU = "com.dbmeter.spectrumanalyzer_EXTRA_PURCHASE_SKU"
        fun launch(context: Context) {
            context.startActivity(Intent(context, PopUpProActivity::class.java))
        }
    }
}
