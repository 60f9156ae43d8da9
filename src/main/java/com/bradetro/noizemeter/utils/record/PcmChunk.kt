/*
 * Holds one block of short samples in a buffer that starts empty and can be replaced.
 */
package com.bradetro.noizemeter.utils.record

class PcmChunk(
    var buffer: ShortArray = shortArrayOf()
)
