package com.bradetro.noizemeter.screens.purchase

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bradetro.noizemeter.R

/**
 * Tells the user that the purchase is enabled. A framework DialogFragment, because its callers show
 * it through Activity.getFragmentManager().
 */
class PurchaseInfoFragment : DialogFragment() {

    companion object {
        fun create(): PurchaseInfoFragment = PurchaseInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_purchase_info, container, false)
        view.findViewById<View>(R.id.ok).setOnClickListener { dismiss() }
        return view
    }
}
