/*
 * Gives any implementing screen a ready-made fragment swap.
 */
package com.bradetro.noizemeter.common.arch

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

interface Router {

    /**
     * Replaces whatever the container holds with the fragment.
     */
    fun showFragment(fm: FragmentManager, containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
        val transaction = fm.beginTransaction().replace(containerId, fragment)
        if (addToBackStack) {
            // Without this entry, Back does not undo the replace.
            transaction.addToBackStack(null)
        }
        // The commit is queued and takes effect on a later main-thread pass.
        transaction.commit()
    }
}
