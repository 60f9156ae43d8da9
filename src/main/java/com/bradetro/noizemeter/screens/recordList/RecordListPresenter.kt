/*
 * Drives the record list screen. On start it loads records through the interactor, caches them in
 * items so that view row positions map to records, and sends them to the view. Row and toolbar
 * taps go to the router. Play taps and the player's progress and completion callbacks maintain
 * playingPosition, the one row being played, or -1 for none. Removing a row shifts that index
 * before the record leaves items and is deleted.
 */
package com.bradetro.noizemeter.screens.recordList

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.bradetro.noizemeter.common.arch.state.State
import com.bradetro.noizemeter.common.arch.state.StatefullPresenter
import com.bradetro.noizemeter.data.Record
import com.bradetro.noizemeter.screens.recordList.domain.RecordListInteractor
import com.bradetro.noizemeter.screens.recordList.router.RecordListRouter

import timber.log.Timber

class RecordListPresenter(private val router: RecordListRouter,
                          private val interactor: RecordListInteractor) : StatefullPresenter<RecordListView>() {

  private companion object {
    const val NO_POSITION = -1
  }

  /**
   * Index into items of the row now playing, or NO_POSITION; it stays valid only while items and
   * the view's rows share the same order.
   */
  private var playingPosition = NO_POSITION

  private val items = mutableListOf<Record>()
  private var pendingDelete: Record? = null
  private var pendingDeletePosition: Int? = null

  fun doOnStart() {
    interactor.getRecordList(
        {
          // Replaces the cache instead of appending, so each start leaves exactly the loaded list
          // and no duplicates.
          items.clear()
          items.addAll(it)
          view?.setData(it)
        },
        ::onError
    )
    Answers.getInstance().logCustom(CustomEvent("records_screen"))
  }

  fun doOnStop() {
  }

  fun onMapClick() {
    router.openMap()
  }

  fun onBackClick() {
    router.exit()
  }

  fun onSettingsClick() {
    router.openSettings()
  }

  fun onRecordClick(position: Int) {
    router.openDetails(items[position].id)
  }

  fun onPlayClick(position: Int) {
    Answers.getInstance().logCustom(CustomEvent("play_record_tap"))
    var adjustedPosition = position
    // Current playback always stops first. With row 2 playing, tapping 2 leaves -1, so nothing
    // plays; tapping 4 instead starts items[4] and records 4.
    view?.stopPlaying()
    // Tapping the record that is already playing stops it
    if (adjustedPosition == playingPosition) {
      adjustedPosition = NO_POSITION
    } else {
      view?.startPlaying(items[position])
    }
    playingPosition = adjustedPosition

    view?.setPlayingPosition(playingPosition)
  }

  fun onItemRemoved(position: Int) {
    // Playback ends with the playing row's record; rows below it move up by one.
    if (position == playingPosition) onPlayingComplete()
    else if (position < playingPosition) view?.setPlayingPosition(--playingPosition)
    // removeAt runs after the index shift above, keeping items aligned with the view's rows; a
    // failed delete is only logged.
    interactor.deleteRecord(items.removeAt(position), {}, ::onError)
  }

  private fun onError(error: Throwable) {
    Timber.e(error)
  }

  fun onProgressChanged(percent: Int) {
    // Progress is tagged with the current playingPosition, so the view can tell which row it
    // belongs to.
    view?.setProgress(playingPosition, percent)
  }

  fun onRewind(percent: Int) {
    view?.rewind(percent)
  }

  fun onPlayingComplete() {
    view?.stopPlaying()
    playingPosition = NO_POSITION
  }

  override fun saveState(state: State) {
  }

  override fun restoreState(state: State) {
  }

}
