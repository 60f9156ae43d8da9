/*
 * Sink for PcmChunk data, with start and stop hooks around the added chunks.
 */
package com.bradetro.noizemeter.utils.record.target

import com.bradetro.noizemeter.utils.record.PcmChunk

interface RecordTarget {
    fun addChunk(data: PcmChunk)
    fun startRecord()
    fun stopRecord()
}
