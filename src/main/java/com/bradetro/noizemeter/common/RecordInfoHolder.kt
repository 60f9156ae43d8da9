package com.bradetro.noizemeter.common

import com.bradetro.noizemeter.app.App
import com.bradetro.noizemeter.utils.kissfft.AudioAnalyzerHelper
import java.io.File

/**
 * The statistics of the recording under way, shared by the meter screens, and the PCM file that
 * the recorder writes it to.
 */
class RecordInfoHolder(context: App) {

    /** The highest level so far, in dB with the calibration offset. */
    var maxDB = 0f

    /** The current level, in dB with the calibration offset. */
    var dbCount = 0f

    /** The running average of the levels so far. */
    var average = 0f

    /** How long the recording has run, in ms. */
    var duration = 0L

    /** A save was asked for and has not been done yet. */
    var pendingSave = false

    /** The offset in dB added to every level. */
    var calibration = 0

    val tempFile = File(context.filesDir, "record.pcm")

    val audioAnalyzerHelper = AudioAnalyzerHelper()

    private var levelCount = 0

    fun initInfo() {
        maxDB = 0f
        dbCount = 0f
        average = 0f
        duration = 0L
        levelCount = 0
    }

    fun updateInfo(level: Int) {
        dbCount = (level + calibration).toFloat()
        if (dbCount > maxDB) {
            maxDB = dbCount
        }
        levelCount++
        average += (dbCount - average) / levelCount
    }

    /** Forgets the last recording before a new one is written to the temp file. */
    fun release() {
        initInfo()
        tempFile.delete()
    }

    /** Removes the temp file once its recording is saved. */
    fun releaseFile() {
        tempFile.delete()
    }
}
