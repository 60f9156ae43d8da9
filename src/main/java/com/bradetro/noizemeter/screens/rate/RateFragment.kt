/*
 * Shows a rate-us dialog whose star bar and two buttons record the user's choice in LocalStorage.
 * Injection runs in onCreate through a lazily built RateComponent that depends on the App's
 * component, so storage is set before any click handler can use it. When the user picks a star,
 * the submit text is recoloured. Submit hands the bar's value to SubmitFragment and marks the app
 * as rated. Cancel dismisses and records only that the dialog was shown.
 */
package com.bradetro.noizemeter.screens.rate

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.data.database.LocalStorage
import com.bradetro.noizemeter.screens.rate.di.DaggerRateComponent
import com.bradetro.noizemeter.screens.rate.di.RateComponent
import com.fuzzproductions.ratingbar.RatingBar
import javax.inject.Inject

// Support 28 has no Fragment.requireView(); the view exists from onViewCreated on.
private fun DialogFragment.requireView(): View = view!!

class RateFragment : DialogFragment() {

    companion object {
        fun create(): RateFragment {
            return RateFragment()
        }
    }

    @Inject lateinit var storage: LocalStorage

    /**
     * Built on first access, in onCreate, so it needs an attached activity whose application is
     * App.
     */
    private val component by lazy {
        DaggerRateComponent.builder()
                .appComponent((activity?.application as App).component)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rate_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {

        requireView().findViewById<RatingBar>(R.id.ratingBar).setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {

            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                if (fromUser) {
                    // The reported value is one below the selected star
                    ratingBar.setRating(rating + 1)
                    // Highlights submit once the user picks a star; nothing here sets the colour
                    // back.
                    requireView().findViewById<TextView>(R.id.submit).setTextColor(resources.getColor(R.color.default_blue_light))
                }
            }
        })

        requireView().findViewById<TextView>(R.id.cancelSbm).setOnClickListener {
            dismiss()
            storage.setRateDialogHadBeenShown(true)
        }

        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            // Reads the bar's current value, which after a user pick is the shifted rating, and
            // passes it on to SubmitFragment.
            showSubmitDialog(requireView().findViewById<RatingBar>(R.id.ratingBar).rating)
            storage.appHasBeenRated = true
        }
    }

    private fun showSubmitDialog(rating: Float) {
        // Shown before dismiss so SubmitFragment goes on this fragment's manager.
        SubmitFragment.create(rating).show(fragmentManager, null)
        dismiss()
    }
}
