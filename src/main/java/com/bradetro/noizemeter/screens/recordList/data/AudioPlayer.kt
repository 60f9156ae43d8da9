/*
 * Playback contract: play or stop a record, seek by percent, query state, and register progress
 * and completion listeners.
 */
package com.bradetro.noizemeter.screens.recordList.data

import com.bradetro.noizemeter.data.Record

interface AudioPlayer {

  fun play(record: Record)

  fun stop()

  fun isPlaying(): Boolean

  fun rewind(percent: Int)

  fun observeProgress(onProgressChanged: (Int) -> Unit)

  fun observeCompletion(onComplete: () -> Unit)

}
