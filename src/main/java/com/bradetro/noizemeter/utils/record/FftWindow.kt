/*
 * Lists the seven window types that a recorder accepts through setWindow.
 */
package com.bradetro.noizemeter.utils.record

enum class FftWindow {
    Rectangle, Hanning, Hamming, Cosine, Lanczos, Blackman, Tukey
}
