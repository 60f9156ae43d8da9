/*
 * Shows a one-button alert explaining calibration; the OK button has no listener, so tapping it
 * only dismisses the dialog.
 */
package com.bradetro.noizemeter.screens.calibration

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

import com.bradetro.noizemeter.R

/**
 * Explains what the calibration offset does; shown from the calibration screen's info item.
 */
class InfoFragment : DialogFragment() {

    companion object {
        fun create() = InfoFragment()
    }

    /**
     * Reads activity, so it must run only while the fragment is attached, which is the case when
     * the framework shows it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(activity)
                    .setTitle(R.string.label_calibration)
                    .setMessage(R.string.calibration_info)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
}
