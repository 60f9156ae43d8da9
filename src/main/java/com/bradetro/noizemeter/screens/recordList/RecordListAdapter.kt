/*
 * Shows a list of Record rows with the name, peak, max and avg levels, and the duration. At most
 * one row at a time is the current, playing row, which shows a seek bar at the current percent and
 * a stop icon. The adapter owns the list and the playback state. setCurrentItem moves the
 * highlight, setProgress updates only the current row, and removeItem and restoreItem take a row
 * out and put it back. Row taps, play taps and user seeks are reported through the three
 * constructor lambdas.
 */
package com.bradetro.noizemeter.screens.recordList

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.utils.toReadableTime

/**
 * Record list adapter
 */
class RecordListAdapter(
        private val listener: (Int) -> Unit,
        private val playListener: (Int) -> Unit,
        private val rewindListener: (Int) -> Unit)
    : RecyclerView.Adapter<RecordListAdapter.RecordViewHolder>() {

    /**
     * The only source of rows: setData replaces it wholesale, while removeItem and restoreItem
     * edit it in place.
     */
    private val itemList = mutableListOf<Record>()
    /**
     * NO_POSITION means no item is current.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    /**
     * Seek bar value for the current row only; setCurrentItem leaves it unchanged.
     */
    private var currentPercent: Int = 0

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        // Rows are drawn from the adapter's current state, so every notify call rebinds them with
        // the latest position and percent.
        holder.bind(itemList[position], currentPosition, currentPercent, listener, playListener, rewindListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false))

    override fun getItemCount() = itemList.size

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
                item: Record,
                currentPosition: Int,
                currentPercent: Int,
                listener: (Int) -> Unit,
                playListener: (Int) -> Unit,
                rewindListener: (Int) -> Unit) {
            itemView.findViewById<TextView>(R.id.recordName).text = item.name
            itemView.findViewById<TextView>(R.id.peakLabel).text = "PEAK ${item.peak}"
            itemView.findViewById<TextView>(R.id.maxLabel).text = "MAX ${item.max}"
            itemView.findViewById<TextView>(R.id.avgLabel).text = "AVG ${item.avg}"
            itemView.findViewById<TextView>(R.id.durationLabel).text = item.duration.toReadableTime()
            // adapterPosition is read when the click happens, not at bind time, so the callback
            // gets the row's position even after earlier rows were removed or inserted.
            itemView.findViewById<ImageView>(R.id.playButton).setOnClickListener { playListener(adapterPosition) }
            // With currentPosition 2, only the row at position 2 shows the seek bar and stop icon.
            // Rows are recycled, so the else branch must reset the visibility and icon.
            if (currentPosition == adapterPosition) {
                itemView.findViewById<SeekBar>(R.id.seekBarRecord).visibility = View.VISIBLE
                itemView.findViewById<SeekBar>(R.id.seekBarRecord).progress = currentPercent
                itemView.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.btn_stop_playing)
                itemView.findViewById<SeekBar>(R.id.seekBarRecord).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Progress set in code, as on the line setting progress above, arrives
                        // with fromUser false and is ignored; only drags reach rewindListener,
                        // which receives the seek bar value, not a row position.
                        if (fromUser) {
                            rewindListener(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }
                })
            } else {
                itemView.findViewById<SeekBar>(R.id.seekBarRecord).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.btn_play)
            }
            itemView.setOnClickListener { listener(adapterPosition) }
        }
    }

    /**
     * position must be a valid index, or removeAt throws.
     */
    fun removeItem(position: Int) {
        itemList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * position may range from 0 to the list size; the record is inserted before whatever row sits
     * there.
     */
    fun restoreItem(record: Record, position: Int) {
        itemList.add(position, record)
        notifyItemInserted(position)
    }

    fun setData(data: List<Record>) {
        itemList.clear()
        itemList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Both rows are refreshed: moving from 1 to 4 rebinds row 1 without the seek bar and row 4
     * with it.
     */
    fun setCurrentItem(position: Int) {
        val old = currentPosition
        currentPosition = position
        notifyItemChanged(old)
        notifyItemChanged(currentPosition)
    }

    fun setProgress(position: Int, percent: Int) {
        // Updates for any row other than the current one are dropped, so they never move the
        // visible bar.
        if (position == currentPosition) {
            currentPercent = percent
            notifyItemChanged(position)
        }
    }
}
