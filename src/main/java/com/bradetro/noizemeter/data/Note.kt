/*
 * A musical note: its pitch in hertz and its display name.
 */
package com.bradetro.noizemeter.data

data class Note(
    val frequency: Float,
    val name: String
)
