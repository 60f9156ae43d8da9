/*
 * Runs one in-app purchase for the SKU passed in the launch intent and returns the outcome to the
 * caller. The steps follow each other through billing callbacks. onCreate opens the connection,
 * and a successful setup queries the SKU's details. A found item launches the billing flow, and
 * onPurchasesUpdated reports the final result. Every failing step ends in deliverPurchaseResult,
 * which sets the activity result and finishes. Price, currency and title are kept between the
 * details query and the purchase update so the completed purchase can be logged.
 */
package com.bradetro.noizemeter.screens.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.PurchaseEvent
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.purchase.di.DaggerPurchaseComponent
import com.bradetro.noizemeter.screens.purchase.di.PurchaseComponent
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import timber.log.Timber

class PurchaseActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Built on first access from the application's component; onCreate reaches it through inject
     * before any injected field is read.
     */
    val component: PurchaseComponent by lazy {
        DaggerPurchaseComponent.builder().appComponent((application as App).component)
                .build()
    }

    private var billingClient: BillingClient? = null

    @Inject
    lateinit var storage: LocalStorage

    /**
     * Price text, currency code and title of the item being bought, filled from the SKU details
     * response and read when the purchase completes.
     */
    private var price: String = ""
    private var currency: String = ""
    private var name: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without the SKU extra no purchase starts, and the activity stays open with no result
        // set.
        if (intent.hasExtra(EXTRA_PURCHASE_SKU)) {
            val sku = intent.getStringExtra(EXTRA_PURCHASE_SKU)!!
            startPurchaseFlow(sku)
        }
    }

    private fun startPurchaseFlow(sku: String) {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .build()

        billingClient?.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(responseCode: Int) {
                when (responseCode) {
                    // Only a successful setup moves on; any other code returns a failed result for
                    // the requested SKU.
                    BILLING_OK -> loadAvailablePurchases(sku)
                    else -> {
                        deliverPurchaseResult(false, sku)
                        Timber.w("Error code $responseCode")
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }

        })
    }

    private fun loadAvailablePurchases(sku: String) {
        val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf((sku)))
                .setType(SkuType.INAPP)
                .build()
        billingClient?.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {

            override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
                when (responseCode) {
                    BILLING_OK -> {
                        // Only the first returned item is bought, since the query asked for the
                        // single requested SKU.
                        if (!skuDetailsList!!.isEmpty()) {
                            val item = skuDetailsList.first()
                            buy(skuDetailsList.first().sku)
                            price = item.price
                            currency = item.priceCurrencyCode
                            name = item.title
                        } else {
                            deliverPurchaseResult(false, sku)
                        }
                    }
                    else -> deliverPurchaseResult(false, sku)
                }
            }
        })
    }

    private fun buy(sku: String) {
        val params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(SkuType.INAPP)
                .build()
        val responseCode = billingClient?.launchBillingFlow(this, params)
        when (responseCode) {
            // The purchase result is delivered from onPurchasesUpdated once the flow completes
            BILLING_OK -> Unit
            // An item reported as already owned is returned as a success straight away.
            BILLING_ALREADY_OWNED -> deliverPurchaseResult(true, sku)
            else -> deliverPurchaseResult(false, sku)
        }
    }

    /**
     * Called by the billing client when the flow launched in buy ends; this is the only path that
     * writes the purchased flag to storage.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        when (responseCode) {
            BILLING_OK ->
                if (purchases != null) {
                    // Keep only digits and the decimal point so the price parses as a number
                    val cleanPrice = price.replace(',', '.').filter { it.isDigit() || it == '.' }
                    // For a price text such as €1,99 the cleaned value is 1.99, which BigDecimal
                    // parses; currency must hold a code that Currency.getInstance accepts.
                    Answers.getInstance()
                            .logPurchase(PurchaseEvent()
                                    .putItemName(name)
                                    .putItemPrice(BigDecimal(cleanPrice))
                                    .putCurrency(Currency.getInstance(currency)))
                    // Only the first purchase in the list is reported and stored.
                    val sku = purchases.first().sku
                    deliverPurchaseResult(true, sku)
                    // finish() only schedules closing, so this storage write still runs after the
                    // result has been set.
                    storage.setIsPurchased(purchases.first().sku, true)
                } else {
                    // With no purchase list the SKU is unknown, so the failure carries an empty
                    // SKU.
                    deliverPurchaseResult(false, "")
                }

            else -> deliverPurchaseResult(false, "")
        }
    }

    /**
     * Wraps the outcome in a PurchaseResult under the same extra key used for the launch SKU.
     * Success maps to RESULT_OK and anything else to RESULT_CANCELED, and then the screen closes.
     */
    private fun deliverPurchaseResult(isSuccess: Boolean, sku: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_PURCHASE_SKU, PurchaseResult(sku, isSuccess))
        setResult(if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        finish()
    }


    companion object {

        private const val EXTRA_PURCHASE_SKU = "com.dbmeter.spectrumanalyzer_EXTRA_PURCHASE_SKU"
        /**
         * Callers match this request code in onActivityResult to read the PurchaseResult.
         */
        const val REQUEST_CODE_PURCHASE = 1001
        private const val BILLING_OK = 0
        private const val BILLING_ALREADY_OWNED = 7
        /**
         * Launching from the fragment sends the result to that fragment's onActivityResult rather
         * than its host activity's.
         */
        fun purchase(caller: Fragment, sku: String) {
            val intent = Intent(caller.context, PurchaseActivity::class.java)
            intent.putExtra(EXTRA_PURCHASE_SKU, sku)
            caller.startActivityForResult(intent, REQUEST_CODE_PURCHASE)
        }

        fun purchase(caller: Activity, sku: String) {
            val intent = Intent(caller, PurchaseActivity::class.java)
            intent.putExtra(EXTRA_PURCHASE_SKU, sku)
            caller.startActivityForResult(intent, REQUEST_CODE_PURCHASE)
        }
    }
}
