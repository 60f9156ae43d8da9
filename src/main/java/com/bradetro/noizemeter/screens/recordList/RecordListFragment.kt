/*
 * Shows a list of recorded items in a RecyclerView and plays one through an AudioPlayer bound from
 * RecordPlayerService. Dagger injects the presenter, and the presenter drives the screen through
 * the RecordListView callbacks. The fragment passes list clicks, play clicks, rewinds, swipe
 * removals and toolbar actions to the presenter. It forwards player progress and completion back
 * to the presenter. The service is bound only between onResume and onPause, so every player call
 * is skipped while no binder is held.
 */
package com.bradetro.noizemeter.screens.recordList

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordList.data.AudioPlayer
import com.bradetro.noizemeter.screens.recordList.di.DaggerRecordListComponent
import com.bradetro.noizemeter.screens.recordList.di.RecordListComponent
import com.bradetro.noizemeter.screens.recordList.di.RecordListModule
import com.bradetro.noizemeter.screens.records.RecordsActivity
import com.bradetro.noizemeter.utils.RecordPlayerService
import kotlinx.android.synthetic.main.fragment_records_list.view.*
import javax.inject.Inject

class RecordListFragment : Fragment(), RecordListView {

    @Inject
    lateinit var presenter: RecordListPresenter

    private val serviceConnection = object : ServiceConnection {

        // Null until the service connects and again after it disconnects, which is why every use
        // goes through a safe call.
        var player: AudioPlayer? = null

        override fun onServiceDisconnected(name: ComponentName?) {
            player = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder returned by the service is expected to implement AudioPlayer; any other
            // binder throws a ClassCastException here.
            player = service as AudioPlayer
        }
    }

    /**
     * Built on first access, which is the inject call in onCreate; the host activity must be a
     * RecordsActivity or the cast fails.
     */
    val component: RecordListComponent by lazy {
        DaggerRecordListComponent.builder()
                .recordsComponent((activity as RecordsActivity).component)
                .recordListModule(RecordListModule())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated, which uses presenter for listeners and
        // binding.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_records_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView installs the adapter before the presenter is bound, because setData and the
        // other callbacks cast the existing adapter.
        initView()
        presenter.bindView(this)
        presenter.doOnStart()
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(context, RecordPlayerService::class.java)
        // BIND_AUTO_CREATE starts the service if needed; the matching unbind in onPause limits
        // playback control to the resumed state.
        context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        context?.unbindService(serviceConnection)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is stopped while its view is still bound, and only then detached.
        presenter.doOnStop()
        presenter.unbindView()
    }

    override fun setData(data: List<Record>) {
        val adapter = view!!.recordList.adapter as RecordListAdapter
        adapter.setData(data)
        // The swipe handler is installed only once data arrives, so the list cannot be swiped
        // before the first setData.
        initSwipe(adapter)
    }

    override fun setPlayingPosition(position: Int) {
        val adapter = view!!.recordList.adapter as RecordListAdapter
        adapter.setCurrentItem(position)
    }

    override fun addItem(position: Int, record: Record) {
        val adapter = view!!.recordList.adapter as RecordListAdapter
        adapter.restoreItem(record, position)
    }

    override fun startPlaying(record: Record) {
        // With no connected player, nothing plays and no progress or completion observers are
        // registered.
        serviceConnection.player?.run {
            play(record)
            observeProgress {
                presenter.onProgressChanged(it)
            }
            observeCompletion {
                presenter.onPlayingComplete()
            }
        }

    }

    override fun stopPlaying() {
        serviceConnection.player?.stop()
        // NO_POSITION is -1, which the adapter receives as "no item is playing".
        setPlayingPosition(RecyclerView.NO_POSITION)
    }

    override fun setProgress(playingPosition: Int, percent: Int) {
        val adapter = view!!.recordList.adapter as RecordListAdapter
        adapter.setProgress(playingPosition, percent)
    }

    override fun rewind(percent: Int) {
        serviceConnection.player?.rewind(percent)
    }

    private fun initView() {
        view!!.toolbar.setTitle(R.string.records)
        // Falls back to white when the fragment has no context.
        view!!.toolbar.setTitleTextColor(context?.let { ContextCompat.getColor(it, R.color.monza) } ?: Color.WHITE)
        view!!.toolbar.setNavigationIcon(R.drawable.ic_back)
        view!!.toolbar.setNavigationOnClickListener { presenter.onBackClick() }
        view!!.toolbar.inflateMenu(R.menu.menu_records)
        view!!.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionSettings -> presenter.onSettingsClick()
                R.id.actionMap -> presenter.onMapClick()

            }
            // Returning true consumes every menu click, including ids not matched above.
            true
        }

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.recordList.adapter = RecordListAdapter(
                presenter::onRecordClick,
                presenter::onPlayClick,
                presenter::onRewind
        )
        view!!.recordList.layoutManager = layoutManager
    }

    private fun initSwipe(adapter: RecordListAdapter) {
        // A drag flag of 0 disables dragging; only right swipes are handled.
        val swipeHandler = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                // The row is removed from the adapter before the presenter is told its position,
                // so the presenter can put it back through addItem.
                adapter.removeItem(position)
                presenter.onItemRemoved(position)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Rejects every move, since reordering is not supported.
                return false
            }

        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(view!!.recordList)
    }

    companion object {
        /**
         * Creates a new fragment with no arguments.
         */
        fun create() = RecordListFragment()
    }
}
