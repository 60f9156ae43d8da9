/*
 * Checks whether the user holds a given in-app SKU. Each call opens a billing connection and
 * queries the purchases the client already has. The client's purchase-update listener does
 * nothing; only ownership is read. The answer reaches the caller through a callback rather than a
 * return value.
 */
package com.bradetro.noizemeter.screens.purchase

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseInfo(context: Context) {

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
            .setListener(PurchasesUpdatedListener { _, _ -> })
            .build()

    fun checkIsPurchased(sku: String, resultListener: (Boolean) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {

            // When setup fails, resultListener is never called.
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BILLING_OK) {
                    val result = billingClient.queryPurchases(SkuType.INAPP)
                    if (result.responseCode == BILLING_OK) {
                        if (result.purchasesList.isNotEmpty()) {
                            // True only if some stored purchase matches the SKU; an empty list or
                            // a failed query falls through to false.
                            resultListener(result.purchasesList.any { it.sku == sku })
                            return
                        }
                    }
                    resultListener(false)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    companion object {
        const val SKU_DBMETER_PRO = "com.dbmeterpro.spectrumanalyzerpro"
        const val SKU_PREMIUM_PACK = "com.dbmeterpro.spectrumanalyzerpro"
        const val SKU_SPECTRUM_PRO = "com.dbmeterpro.spectrumanalyzerpro"
        private const val BILLING_OK = 0
    }
}
