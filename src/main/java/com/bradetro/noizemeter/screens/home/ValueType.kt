/*
 * Two reading modes that cycle in declaration order; next() on AVERAGE wraps back to PEAK.
 */
package com.bradetro.noizemeter.screens.home

enum class ValueType {
    PEAK, AVERAGE;

    fun next(): ValueType {
        val currPosition = this.ordinal
        val newPosition = currPosition + 1
        val nextPosition = if (newPosition >= values().size) 0 else newPosition
        return values()[nextPosition]
    }

}
