/*
 * Writes each chunk's samples to a file as raw little-endian 16-bit PCM with no header. The file
 * is opened when the object is constructed and closed by stopRecord.
 */
package com.bradetro.noizemeter.utils.record.target

import com.bradetro.noizemeter.utils.record.PcmChunk
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PcmFileRecordTarget(file: File) : RecordTarget {
    private val stream: DataOutputStream = DataOutputStream(FileOutputStream(file))

    override fun startRecord() {

    }

    override fun addChunk(data: PcmChunk) {
        // Two bytes per sample, so 4096 shorts become 8192 bytes.
        val buffer = ByteBuffer.allocate(2 * data.buffer.size)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.asShortBuffer().put(data.buffer)
        stream.write(buffer.array())
    }

    override fun stopRecord() {
        stream.flush()
        stream.close()
    }
}
