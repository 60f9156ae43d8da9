/*
 * Captures microphone audio with AudioRecord and streams it as PcmChunk items through a Flowable.
 * Subscribing creates and starts the recorder, and the emit loop then reads 2 × fftSize.size
 * samples per pass. Cancelling stops and releases the recorder.
 */
package com.bradetro.noizemeter.utils.record.source

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.bradetro.noizemeter.utils.record.FftSize
import com.bradetro.noizemeter.utils.record.FftWindow
import com.bradetro.noizemeter.utils.record.PcmChunk
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class KissAudioSource : AudioSource {
    private companion object {
        const val BUFFER_SIZE = 2048
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val RATE = 44100
        const val AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_RECOGNITION
    }

    private var recorder: AudioRecord? = null

    override var encoding: Int = ENCODING
    override var channel: Int = CHANNEL
    override var rate: Int = RATE
    override val bufferSize: Int = BUFFER_SIZE
    override var window: FftWindow = FftWindow.Rectangle
    override var fftSize: FftSize = FftSize.SMALL

    override fun observeAudioChunks(): Flowable<PcmChunk> =
            Flowable.create<PcmChunk>({ emitter ->
                var buf = ShortArray(2 * fftSize.size)
                // A single PcmChunk is reused for every emission and only its buffer field is
                // replaced, so subscribers receive the same object each time.
                val pcmChunk = PcmChunk()
                while (!emitter.isCancelled) {
                    // fftSize can change while streaming, so the buffer is reallocated to the new
                    // size before the next read.
                    if (buf.size != 2 * fftSize.size) {
                        buf = ShortArray(2 * fftSize.size)
                    }
                    // With no recorder the result is -1, which completes the stream just like a
                    // read error.
                    val size = recorder?.read(buf, 0, 2 * fftSize.size) ?: -1
                    pcmChunk.buffer = buf
                    if (size >= 0) {
                        emitter.onNext(pcmChunk)
                        try {
                            // Waits about 25 ms between emissions; with DROP backpressure, chunks
                            // that a slow subscriber cannot take are discarded.
                            Thread.sleep(25)
                        } catch (ignored: Exception) {
                        }
                    } else {
                        emitter.onComplete()
                    }
                }
            }, BackpressureStrategy.DROP).doOnSubscribe {
                startRecord()
            }.doOnCancel {
                stopRecord()
            }

    private fun startRecord() {
        // The recorder's buffer size is fixed at 2 × FftSize.LARGE.size regardless of the selected
        // fftSize.
        val record = AudioRecord(AUDIO_SOURCE, rate, channel, encoding, 2 * FftSize.LARGE.size)
        record.startRecording()
        recorder = record
    }

    private fun stopRecord() {
        // The null-safe calls make cancelling without an active recorder a no-op.
        recorder?.stop()
        recorder?.release()
        recorder = null
    }

}
