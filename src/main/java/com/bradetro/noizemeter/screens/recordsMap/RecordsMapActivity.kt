/*
 * Shows stored noise records as a weighted heatmap on a screen that keeps the display awake.
 * onCreate injects the presenter and requests the map asynchronously, onPostCreate binds the
 * activity to the presenter, and onMapReady stores the map and asks the presenter to load records.
 * The presenter answers through setData, which turns the records into heatmap points and adds them
 * as a tile overlay. Loading starts only from onMapReady, so nothing is requested until the map
 * callback has run.
 */
package com.bradetro.noizemeter.screens.recordsMap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordsMap.di.DaggerRecordsMapComponent
import com.bradetro.noizemeter.screens.recordsMap.di.RecordsMapComponent
import com.bradetro.noizemeter.screens.recordsMap.di.RecordsMapModule
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.heatmaps.HeatmapTileProvider
import javax.inject.Inject

class RecordsMapActivity
    : AppCompatActivity(), RecordsMapView, OnMapReadyCallback {

    // Stays null when the layout's R.id.map fragment is not a SupportMapFragment; then no map
    // callback is registered.
    var mapFragment: SupportMapFragment? = null

    var map: GoogleMap? = null

    // Built on first access, which is the inject call in onCreate; it needs the App's component
    // and this activity as the bound instance.
    val component: RecordsMapComponent by lazy {
        DaggerRecordsMapComponent.builder()
            .appComponent((application as App).component)
            .activity(this)
            .plus(RecordsMapModule())
            .build()
    }

    @Inject
    lateinit var presenter: RecordsMapPresenter

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, RecordsMapActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        setContentView(R.layout.activity_records_map)
        window.run {
            addFlags(FLAG_KEEP_SCREEN_ON)
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.map)
        mapFragment = fragment as? SupportMapFragment
        // Without a map fragment, onMapReady never runs, so the presenter is never asked to load
        // records.
        mapFragment?.getMapAsync(this)
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    override fun setData(records: List<Record>) {
        val latLngList = getLatLngList(records)
        // An empty list, including one where every record has max of zero or less, adds no overlay
        // and leaves the camera where it was.
        if (latLngList.isNotEmpty()) {
            val provider = HeatmapTileProvider.Builder()
                .data(latLngList)
                .build()
            map?.addTileOverlay(TileOverlayOptions().tileProvider(provider))
            // Centres on the location of the first record whose max is above zero, at zoom level
            // 7.
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.first(), 7f))
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        // Loading starts here so that setData runs after map has been assigned.
        presenter.doOnStart()
    }

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.records)
        val color = ContextCompat.getColor(this, R.color.mountainMist)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(color)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onBackClick()
        }
    }

    // Each record's location is repeated `max` times to weight the heatmap
    private fun getLatLngList(records: List<Record>): List<LatLng> {
        // For example, records with max 3 and max 0 give three identical points for the first and
        // none for the second.
        val list = ArrayList<LatLng>()
        records.forEach {
            var maxAmount = it.max
            while (maxAmount > 0) {
                list.add(LatLng(it.location.latitude, it.location.longitude))
                maxAmount--
            }
        }

        return list
    }
}
