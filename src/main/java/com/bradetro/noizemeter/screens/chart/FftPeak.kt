/*
 * Peak display modes; next() cycles through them, returning to MAX after OFF.
 */
package com.bradetro.noizemeter.screens.chart

enum class FftPeak {
    MAX,
    MAXMIN,
    LINE,
    OFF;

    fun next() = values()[if (ordinal + 1 >= values().size) 0 else ordinal + 1]
}
