/*
 * Shows a help screen with a toolbar whose back arrow closes it. The display stays awake while the
 * screen is visible.
 */
package com.bradetro.noizemeter.screens.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

import com.bradetro.noizemeter.R

import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity : AppCompatActivity() {
    companion object {
        /**
         * Uses a plain intent with no extras, so the help screen takes no arguments.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, HelpActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Must follow setContentView, because the synthetic toolbar property finds its view in the
        // inflated layout.
        initView()
        // Keeps the display on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initView() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setTitle(R.string.label_help)
        val color = ContextCompat.getColor(this, R.color.monza)
        toolbar.setTitleTextColor(color)
        toolbar.setNavigationOnClickListener { finishSelf() }
    }

    private fun finishSelf() {
        // Routes through back handling, so the toolbar arrow closes the screen the same way the
        // system back button does.
        onBackPressed()
    }
}
