/*
 * Shows the help layout with a back-arrow toolbar and keeps the display awake while this window is
 * shown. Other screens open it through the companion launch helper.
 */
package com.bradetro.noizemeter.screens.volumeLevel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.WindowManager

import com.bradetro.noizemeter.R

class VolumeLevelActivity : AppCompatActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, VolumeLevelActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on the window before the content is inflated; the flag holds only while this
        // activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_noise_level_help)
        initView()
    }

    /**
     * Each call looks the toolbar up again by id. The navigation click ends in onBackPressed, so
     * it behaves like the system back key.
     */
    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.label_help)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.monza))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finishSelf() }
    }

    private fun finishSelf() {
        onBackPressed()
    }
}
