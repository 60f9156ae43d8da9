/*
 * Screen operations the presenter drives: play button images, seek bar visibility, starting,
 * stopping and seeking playback by percent, showing the record, the export dialog and sharing an
 * audio file.
 */
package com.bradetro.noizemeter.screens.recordDetails

import com.bradetro.noizemeter.common.arch.View
import com.bradetro.noizemeter.data.Record
import java.io.File

interface RecordDetailsView : View {

    fun showRateDialog()

    fun setPlayBtnStopImage()

    fun setPlayBtnPlayImage()

    fun showSeekBar()

    fun hideSeekBar()

    fun startPlaying(record: Record)

    fun stopPlaying()

    fun setProgress(percent: Int)

    fun rewind(percent: Int)

    fun setData(record: Record)

    fun showExportDialog()

    fun hideExportDialog()

    fun shareAudio(file: File)

}
