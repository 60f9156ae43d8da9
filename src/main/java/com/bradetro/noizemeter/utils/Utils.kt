/*
 * Extension helpers for time formatting, string-to-Uri parsing and file copy, read and write, each
 * closing its streams via use.
 */
package com.bradetro.noizemeter.utils

import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * Treats the Int as seconds: 125 gives 2:05, with seconds below 10 padded by a zero.
 */
fun Int.toReadableTime(): String {
    val minutes = this / 60
    val seconds = this % 60
    return if (seconds > 9) "$minutes:$seconds" else "$minutes:0$seconds"
}

fun String.toUri(): Uri = Uri.parse(this)

fun File.copy(target: File) {
    FileInputStream(this).use { input ->
        FileOutputStream(target).use { output ->
            input.copyTo(output)
        }
    }
}

fun File.writeString(string: String) {
    // Overwrites the file using the platform default charset.
    OutputStreamWriter(this.outputStream()).use { it.append(string) }
}

fun File.readAsString() = InputStreamReader(this.inputStream()).use { it.readText() }
