/*
 * Four weighting types cycled in order; next() on Z (ordinal 3) reaches index 4, which wraps to A.
 */
package com.bradetro.noizemeter.screens.home

enum class WeightType {

    A, B, C, Z;

    fun next(): WeightType {
        val currPosition = this.ordinal
        val newPosition = currPosition + 1
        val nextPosition = if (newPosition >= values().size) 0 else newPosition

        return values()[nextPosition]
    }

}
