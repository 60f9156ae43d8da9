/*
 * Declares a recorder that records into a file, exposes a current amplitude, stops and releases.
 */
package com.bradetro.noizemeter.utils

import java.io.File

interface Recorder {
    val currentAmplitude: Float
    fun startRecord(file: File): Boolean
    fun stopRecord()
    fun release()
}
