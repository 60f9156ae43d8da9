/*
 * Shows one saved record's details and lets the user play, seek and share its audio, acting as the
 * passive view that RecordDetailsPresenter drives. Dependencies are injected in onCreate through a
 * component built on top of the hosting RecordsActivity's component. onViewCreated wires the
 * listeners, binds the presenter and hands it the record id from the arguments. Playback uses an
 * AudioPlayer taken from the binder of RecordPlayerService, which is bound only between onResume
 * and onPause. The player's progress and completion callbacks go back to the presenter, which then
 * updates the seek bar and button images through this view.
 */
package com.bradetro.noizemeter.screens.recordDetails

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.data.location.Location
import com.bradetro.noizemeter.screens.rate.RateFragment
import com.bradetro.noizemeter.screens.recordDetails.di.DaggerRecordDetailsComponent
import com.bradetro.noizemeter.screens.recordDetails.di.RecordDetailsComponent
import com.bradetro.noizemeter.screens.recordDetails.di.RecordDetailsModule
import com.bradetro.noizemeter.screens.recordList.data.AudioPlayer
import com.bradetro.noizemeter.screens.records.RecordsActivity
import com.bradetro.noizemeter.utils.RecordPlayerService
import com.bradetro.noizemeter.utils.toReadableTime
import com.bradetro.noizemeter.views.SquareImageView

import java.io.File

import javax.inject.Inject

class RecordDetailsFragment : Fragment(), RecordDetailsView {
    @Inject
    lateinit var presenter: RecordDetailsPresenter

    /**
     * Built lazily on first access, which is in onCreate; the cast throws if the host activity is
     * not a RecordsActivity.
     */
    val component: RecordDetailsComponent by lazy {
        DaggerRecordDetailsComponent.builder()
                .recordsComponent((activity as RecordsActivity).component)
                .recordDetailsModule(RecordDetailsModule())
                .build()
    }

    /**
     * The binder from the service is cast straight to AudioPlayer and kept only until
     * disconnection; while player is null, startPlaying, stopPlaying and rewind do nothing.
     */
    private val serviceConnection = object : ServiceConnection {
        var player: AudioPlayer? = null
        override fun onServiceDisconnected(name: ComponentName?) {
            player = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            player = service as AudioPlayer
        }
    }

    /**
     * Holds the open export sheet so hideExportDialog can dismiss it; the dialog's dismiss
     * listener sets it back to null.
     */
    private var exportDialog: BottomSheetDialog? = null

    companion object {
        private const val EXTRA_UUID = "com.dbmeter.spectrumanalyzer_RECORD_UUID"

        /**
         * Stores the uuid under EXTRA_UUID in the arguments bundle, where onViewCreated reads it
         * back.
         */
        fun create(uuid: String): Fragment {
            return RecordDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_UUID, uuid)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses the injected presenter.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are installed before the presenter is bound and started, so the view is
        // already wired when the presenter first calls into it.
        initView()
        presenter.bindView(this)
        arguments?.let {
            // If the fragment has no arguments, doOnStart is never called.
            presenter.doOnStart(it.getString(EXTRA_UUID))
        }
    }

    override fun onResume() {
        super.onResume()
        val serviceIntent = Intent(context, RecordPlayerService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbind is in
        // onPause, so the connection lasts only while the fragment is resumed.
        context?.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        context?.unbindService(serviceConnection)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is stopped while it still holds this view, then unbound.
        presenter.doOnStop()
        presenter.unbindView()
    }

    override fun setData(record: Record) {
        // Records without a location hide the map; otherwise the map is shown and its image is
        // loaded from mapUrl with Glide.
        if (record.location == Location.NO_LOCATION) {
            view!!.findViewById<SquareImageView>(R.id.map).visibility = View.GONE
        } else {
            view!!.findViewById<SquareImageView>(R.id.map).visibility = View.VISIBLE
            Glide.with(this).load(record.mapUrl).into(view!!.findViewById<SquareImageView>(R.id.map))
        }
        view!!.findViewById<TextView>(R.id.recordName).text = record.name
        view!!.findViewById<TextView>(R.id.peakLabel).text = "PEAK ${record.peak}"
        view!!.findViewById<TextView>(R.id.maxLabel).text = "MAX ${record.max}"
        view!!.findViewById<TextView>(R.id.avgLabel).text = "AVG ${record.avg}"
        view!!.findViewById<TextView>(R.id.durationLabel).text = record.duration.toReadableTime()
        view!!.findViewById<Toolbar>(R.id.toolbar).title = record.name
    }

    override fun showExportDialog() {
        activity?.apply {
            val sheetView = layoutInflater.inflate(R.layout.bottom_sheet, null)
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(sheetView)
            // The !! assertions need bottom_sheet to contain an exportAudio TextView and a cancel
            // Button, or showing the sheet throws.
            dialog.findViewById<TextView>(R.id.exportAudio)!!.setOnClickListener { presenter.onExportAudioClick() }
            // Clearing the field on every kind of dismissal means hideExportDialog only ever acts
            // on a dialog that is still open.
            dialog.setOnDismissListener { exportDialog = null }
            dialog.findViewById<Button>(R.id.cancel)!!.setOnClickListener { presenter.onCancelClick() }
            dialog.show()
            exportDialog = dialog
        }
    }

    override fun hideExportDialog() {
        exportDialog?.dismiss()
    }

    override fun setPlayBtnStopImage() {
        view!!.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.btn_stop_playing)
    }

    override fun setPlayBtnPlayImage() {
        view!!.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.btn_play)
    }

    override fun showSeekBar() {
        view!!.findViewById<SeekBar>(R.id.seekBarRecord).visibility = View.VISIBLE
        // A new listener replaces the previous one each time the seek bar is shown.
        view!!.findViewById<SeekBar>(R.id.seekBarRecord).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags reach the presenter, so progress set by setProgress does not
                // feed back into rewind; dragging to 99 calls onRewind(99) and then onProgressEnd,
                // while 98 only rewinds.
                if (fromUser) {
                    presenter.onRewind(progress)
                    if (progress >= 99) presenter.onProgressEnd()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    override fun hideSeekBar() {
        view!!.findViewById<SeekBar>(R.id.seekBarRecord).visibility = View.GONE
    }

    override fun startPlaying(record: Record) {
        // Observers are registered on the player right after play; if the service is not yet
        // connected, nothing plays and the presenter gets no callbacks.
        serviceConnection.player?.apply {
            play(record)
            observeProgress { presenter.onProgressChanged(it) }
            observeCompletion { presenter.onPlayingComplete() }
        }
    }

    override fun stopPlaying() {
        serviceConnection.player?.stop()
    }

    override fun setProgress(percent: Int) {
        view!!.findViewById<SeekBar>(R.id.seekBarRecord).progress = percent
    }

    override fun rewind(percent: Int) {
        serviceConnection.player?.rewind(percent)
    }

    override fun shareAudio(file: File) {
        context?.apply {
            // The authority must match a FileProvider the app declares, or getUriForFile throws
            // IllegalArgumentException.
            val uri = FileProvider.getUriForFile(this, "com.dbmeterpro.dbmeter.fileprovider", file)
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "audio/*"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            // Launched through the fragment, and presenter.shared is called right after the intent
            // is started, not once sharing has finished.
            this@RecordDetailsFragment.startActivity(intent)
            presenter.shared()
        }
    }

    override fun showRateDialog() {
        RateFragment.create().show(fragmentManager, null)
    }

    private fun initView() {
        // Uses white for the title when the fragment has no context.
        val color = context?.let {
            ContextCompat.getColor(it, R.color.monza)
        } ?: Color.WHITE
        view!!.findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(color)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { presenter.onBackClick() }
        view!!.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_details)
        // Every menu item click is treated as share, and returning true marks the click as
        // handled.
        view!!.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            presenter.onShareClick()
            true
        }
        view!!.findViewById<ImageView>(R.id.playButton).setOnClickListener { presenter.onPlayClick() }
    }
}
