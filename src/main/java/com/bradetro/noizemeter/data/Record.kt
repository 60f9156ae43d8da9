/*
 * Holds one saved measurement's levels, duration, time and place; the defaulted fields stay empty
 * until the file storage fills them on save.
 */
package com.bradetro.noizemeter.data

import com.bradetro.noizemeter.data.location.Location
import java.util.Date

data class Record(
    val peak: Int,
    val max: Int,
    val avg: Int,
    val duration: Int,
    val timestamp: Date,
    val location: Location,
    val mapUrl: String = "",
    val name: String = "",
    val id: String = "",
    val fileUri: String = "",
    val randomSeed: String = ""
)
