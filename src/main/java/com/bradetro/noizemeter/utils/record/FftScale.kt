/*
 * Lists the two scale options that a recorder accepts through setScale.
 */
package com.bradetro.noizemeter.utils.record

enum class FftScale {
    Linear, Logarithmic
}
