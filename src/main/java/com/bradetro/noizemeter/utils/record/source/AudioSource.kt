/*
 * Describes a capture source whose format and FFT settings are mutable properties, and which
 * streams captured samples as a Flowable of PcmChunk items.
 */
package com.bradetro.noizemeter.utils.record.source

import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow
import com.bradetro.noizemeter.utils.record.PcmChunk
import io.reactivex.Flowable

interface AudioSource {
    var encoding: Int
    var channel: Int
    var rate: Int
    val bufferSize: Int
    var window: FftWindow
    var fftSize: FftSize

    fun observeAudioChunks(): Flowable<PcmChunk>
}
