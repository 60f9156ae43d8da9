/*
 * Four FFT sizes, each holding an int that doubles from 512 to 4096.
 */
package com.bradetro.noizemeter.utils.record

enum class FftSize(val size:Int) {
    VERY_SMALL(512), SMALL(1024), NORMAL(2048), LARGE(4096)
}
