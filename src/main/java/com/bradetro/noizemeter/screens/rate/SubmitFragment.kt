/*
 * Second dialog of the rating flow: it shows the rating passed in its arguments and, on submit,
 * logs an analytics event and routes the user by score. The rating travels only through the
 * KEY_RATING argument set by create, so it survives the system recreating the fragment. Ratings of
 * 4 or more open the store page. Lower ones ask Apptentive whether its message center can be shown
 * and open it if so. The dialog dismisses in both branches.
 */
package com.bradetro.noizemeter.screens.rate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.apptentive.android.sdk.Apptentive
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.bradetro.noizemeter.R
import com.fuzzproductions.ratingbar.RatingBar

// Support 28 has no Fragment.requireView(); the view exists from onViewCreated on.
private fun DialogFragment.requireView(): View = view!!

class SubmitFragment : DialogFragment() {

    companion object {
        /**
         * Bundle key for the float rating; create writes it, and both initViews and the submit
         * handler read it.
         */
        const val KEY_RATING = "com.dbmeter.spectrumanalyzer.KEY_RATING"

        fun create(rating: Float): DialogFragment {
            val args = Bundle()
            args.putFloat(KEY_RATING, rating)

            val fragment = SubmitFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rate_us_submit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {

        val arguments = getArguments()
        if (arguments != null) {
            val ratingBar = requireView().findViewById<RatingBar>(R.id.ratingBar)
            // The bar's max comes from the rating cut to an int, so 4.0 gives 4 and 3.9 gives 3,
            // before the rating itself is set.
            ratingBar.setMax(arguments.getFloat(KEY_RATING).toInt())
            requireView().findViewById<RatingBar>(R.id.ratingBar).rating = arguments.getFloat(KEY_RATING)
        }

        requireView().findViewById<TextView>(R.id.cancelSbm).setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            // Arguments are read again at click time; if they are absent, the click does nothing,
            // not even dismiss.
            val arguments = arguments
            if (arguments != null) {
                var rating = arguments.getFloat(KEY_RATING)
                // The event name holds the float's text, so a rating of 5.0 logs
                // rate_5.0_version_6.
                Answers.getInstance().logCustom(CustomEvent("rate_" + rating + "_version_6"))
                // High ratings go to the store page, lower ones to the feedback message center
                if (rating >= 4.0f) {
                    val activity = activity
                    if (activity != null) {
                        // With no activity attached, or no app for the store link, nothing opens
                        // but the dialog is still dismissed.
                        try {
                            ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dbmeter.spectrumanalyzer")), null)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    dismiss()
                } else {
                    val activity = activity
                    if (activity != null) {
                        // The answer comes through a callback that may run after the dismiss
                        // below; it uses the activity captured here.
                        Apptentive.canShowMessageCenter(object : Apptentive.BooleanCallback {
                            override fun onFinish(success: Boolean) {
                                if (success) {
                                    Apptentive.showMessageCenter(activity)
                                }
                            }
                        })
                    }

                    dismiss()
                }
            }
        }
    }
}
