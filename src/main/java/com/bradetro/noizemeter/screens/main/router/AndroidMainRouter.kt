/*
 * Implements MainRouter by passing a newly created fragment to Router's showFragment for the
 * activity's container view, with the same false flag for both screens.
 */
package com.bradetro.noizemeter.screens.main.router

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.common.arch.Router
import com.bradetro.noizemeter.screens.chart.ChartFragment
import com.bradetro.noizemeter.screens.home.HomeFragment
import com.bradetro.noizemeter.screens.main.MainActivity

class AndroidMainRouter(private val activity: MainActivity) : Router, MainRouter {

    /**
     * Every call builds a new fragment instead of reusing one.
     */
    override fun openHome() {
        showFragment(activity.supportFragmentManager, R.id.container, HomeFragment.create(), false)
    }

    override fun openChart() {
        showFragment(activity.supportFragmentManager, R.id.container, ChartFragment.create(), false)
    }
}
