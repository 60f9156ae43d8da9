/*
 * Shows the noise meter's response time choices and hands all user input to a
 * ResponseTimePresenter. The activity builds its Dagger component lazily and injects the presenter
 * in onCreate. In onPostCreate it wires the toolbar and card listeners, binds itself to the
 * presenter and calls doOnStart, and it unbinds in onDestroy. The presenter drives the display
 * back through cleanChecks and setResponseTime, which toggle the visibility of one check image per
 * ResponseTime value.
 */
package com.bradetro.noizemeter.screens.responseTime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.screens.responseTime.di.DaggerResponseTimeComponent
import com.bradetro.noizemeter.screens.responseTime.di.ResponseTimeComponent
import com.bradetro.noizemeter.screens.responseTime.di.ResponseTimeModule

import javax.inject.Inject

class ResponseTimeActivity : AppCompatActivity(), ResponseTimeView {

    @Inject
    lateinit var presenter: ResponseTimePresenter

    /**
     * Built once, on first access. The cast requires the application object to be an App, or it
     * throws ClassCastException. The activity is bound into the graph before build.
     */
    val component: ResponseTimeComponent by lazy {
        DaggerResponseTimeComponent.builder()
            .appComponent((application as App).component)
            .activity(this)
            .plus(ResponseTimeModule())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_response_time)
        // Keeps the display awake for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection has to happen here, before onPostCreate, because the listeners set there and
        // the bindView call both read the lateinit presenter.
        component.inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initView()
        // Binds only after the listeners exist, and doOnStart follows bindView so the presenter
        // already has its view.
        presenter.bindView(this)
        presenter.doOnStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    /**
     * Hides all seven check images. setResponseTime never hides any, so clearing first leaves only
     * the one it shows visible.
     */
    override fun cleanChecks() {
        findViewById<ImageView>(R.id.xxSlow).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.fast).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xxFast).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xFast).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.slow).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xSlow).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xxxSlow).visibility = View.INVISIBLE
    }

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.label_response_time)
        val color = ContextCompat.getColor(this, R.color.monza)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(color)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back);
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onBackClick()
        }
        // Seven cards are wired here, each forwarding its click to a separate presenter method;
        // the view makes no decision itself.
        findViewById<CardView>(R.id.slowCard).setOnClickListener {
            presenter.onSlowClick()
        }
        findViewById<CardView>(R.id.fastCard).setOnClickListener {
            presenter.onFastClick()
        }
        findViewById<CardView>(R.id.card50).setOnClickListener {
            presenter.on50click()
        }
        findViewById<CardView>(R.id.card100).setOnClickListener {
            presenter.on100click()
        }
        findViewById<CardView>(R.id.card300).setOnClickListener {
            presenter.on300click()
        }
        findViewById<CardView>(R.id.card400).setOnClickListener {
            presenter.on400click()
        }
        findViewById<CardView>(R.id.card1000).setOnClickListener {
            presenter.on1000click()
        }
    }

    /**
     * Maps each enum value to its own check image and makes that image visible; the when covers
     * all seven constants.
     */
    override fun setResponseTime(responseTime: ResponseTime) {
        when (responseTime) {
            ResponseTime.XXSLOW -> {
                findViewById<ImageView>(R.id.xxSlow).visibility = View.VISIBLE
            }
            ResponseTime.FAST -> {
                findViewById<ImageView>(R.id.fast).visibility = View.VISIBLE
            }
            ResponseTime.XXFAST -> {
                findViewById<ImageView>(R.id.xxFast).visibility = View.VISIBLE
            }
            ResponseTime.XFAST -> {
                findViewById<ImageView>(R.id.xFast).visibility = View.VISIBLE
            }
            ResponseTime.SLOW -> {
                findViewById<ImageView>(R.id.slow).visibility = View.VISIBLE
            }
            ResponseTime.XSLOW -> {
                findViewById<ImageView>(R.id.xSlow).visibility = View.VISIBLE
            }
            ResponseTime.XXXSLOW -> {
                findViewById<ImageView>(R.id.xxxSlow).visibility = View.VISIBLE
            }
        }
    }

    companion object {

        /**
         * Starts the screen with an explicit Intent that carries no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ResponseTimeActivity::class.java))
        }
    }
}
