/*
 * Hosts the records screens: it keeps the display awake, builds a Dagger component from the app's
 * component and this activity, injects the presenter, and then lets the presenter drive
 * navigation. Injection happens in onCreate, binding and starting in onPostCreate, and unbinding
 * in onDestroy, so presenter must not be used before onCreate injects it.
 */
package com.bradetro.noizemeter.screens.records

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.records.di.DaggerRecordsComponent
import com.bradetro.noizemeter.screens.records.di.RecordsComponent
import com.bradetro.noizemeter.screens.records.di.RecordsModule

import javax.inject.Inject

class RecordsActivity : AppCompatActivity(), RecordsView {

    @Inject
    lateinit var presenter: RecordsPresenter

    /**
     * Built lazily on first access, and the cast requires the Application to be App. It is public,
     * so other code can obtain the same component.
     */
    val component: RecordsComponent by lazy {
        DaggerRecordsComponent.builder()
            .appComponent((application as App).component)
            .activity(this)
            .plus(RecordsModule())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_record_list)
        // Must run before onPostCreate, because accessing the lateinit presenter before injection
        // throws.
        component.inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter.bindView(this)
        // Opens the record list through the router on every creation of this activity, including
        // re-creation.
        presenter.doOnStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    companion object {
        /**
         * Uses a plain explicit intent with no extras.
         */
        fun launch(context: Context) = context.startActivity(Intent(context, RecordsActivity::class.java))
    }

}
