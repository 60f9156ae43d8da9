/*
 * Display operations the record list presenter calls: list contents, which row plays, its
 * progress, and playback start, seek and stop.
 */
package com.bradetro.noizemeter.screens.recordList

import com.bradetro.noizemeter.common.arch.View
import com.bradetro.noizemeter.data.Record

interface RecordListView : View {

  fun setData(data: List<Record>)

  fun addItem(position: Int, record: Record)

  fun setPlayingPosition(position: Int)

  fun startPlaying(record: Record)

  fun setProgress(playingPosition: Int, percent: Int)

  fun rewind(percent: Int)

  fun stopPlaying()

}
