/*
 * Records microphone audio into a WAV file and tracks the peak sample level. startRecord writes a
 * 44-byte header with zero size fields and opens a 44100 Hz mono 16-bit AudioRecord. It then
 * starts a worker thread that reads chunks, appends them to the file, updates the peak and
 * publishes a copy of each chunk. stopRecord clears the shared volatile flag, joins the worker,
 * releases the recorder, closes the stream and patches the header sizes. release also deletes the
 * file.
 */
package com.bradetro.noizemeter.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import io.reactivex.processors.PublishProcessor

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

import timber.log.Timber

class AudioRecorder : Recorder {

    @Volatile
    private var isRecording = false

    /**
     * Written by startRecord on the calling thread and read by the worker after Thread.start; only
     * isRecording and amplitude are volatile.
     */
    private var fileStream: FileOutputStream? = null
    private var recAudioFile: File? = null
    private var recorder: AudioRecord? = null
    private var thread: Thread? = null

    /**
     * Peak absolute sample of the last read, set by the worker thread.
     */
    @Volatile
    private var amplitude = 0

    /**
     * offer returns false instead of blocking when a subscriber has no outstanding demand, so a
     * slow consumer loses chunks; with no subscribers, chunks are discarded.
     */
    private val relay = PublishProcessor.create<ByteArray>()

    companion object {
        const val RATE = 44100

        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO

        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val AUDIO_SOURCE = MediaRecorder.AudioSource.MIC
        const val FILE_ACCESS_MODE = "rw"
        // Twice the platform minimum, in bytes, and also the size of every read.
        val BUFFER_SIZE = AudioRecord.getMinBufferSize(RATE, CHANNEL, ENCODING) * 2
    }

    override fun startRecord(file: File): Boolean {
        this.recAudioFile = file

        try {
            val stream = FileOutputStream(recAudioFile)
            fileStream = stream
            // The header goes first with zero sizes; updateWavHeader fills them in after stopping.
            writeWavHeader(stream, CHANNEL, RATE, ENCODING)

            recorder = AudioRecord(
                    AUDIO_SOURCE,
                    RATE,
                    CHANNEL,
                    ENCODING,
                    BUFFER_SIZE
            )

            // Throws IllegalStateException if the AudioRecord did not initialize, which lands in
            // the second catch.
            recorder?.startRecording()
            isRecording = true

            // One array is reused for every read; relay subscribers get a copy of the bytes read.
            val sData = ByteArray(BUFFER_SIZE)
            var read: Int = 0

            thread = Thread(Runnable {
                while (isRecording) {
                    // A null recorder yields -1, which the range branch below skips.
                    read = recorder?.read(sData, 0, sData.size) ?: -1
                    when (read) {
                        // Error codes and empty reads are skipped, and the loop then checks the
                        // flag again.
                        AudioRecord.ERROR_INVALID_OPERATION -> continue
                        AudioRecord.ERROR_BAD_VALUE -> continue
                        in Int.MIN_VALUE..0 -> continue
                        else -> {
                            // The read count is in bytes, so 4096 bytes give 2048 little-endian
                            // 16-bit samples; an odd count leaves the last byte out of the short
                            // view.
                            val samples = ByteBuffer.wrap(sData, 0, read).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                            // For samples -300, 120 and 9000 the peak is 9000; because abs runs on
                            // Int, -32768 yields 32768.
                            amplitude = (0 until samples.remaining()).maxOfOrNull { abs(samples[it].toInt()) } ?: 0
                            try {
                                fileStream?.write(sData, 0, read)
                                // copyOf gives subscribers their own array, because the next read
                                // overwrites sData.
                                relay.offer(sData.copyOf(read))
                            } catch (e: IOException) {
                                Timber.e("Cannot get record buffer")
                            }
                        }
                    }
                }
            })

            thread?.start()
            return true
        } catch (e: IOException) {
            // An IOException here comes from opening the file or writing the header, before the
            // worker thread exists.
            fileStream?.close()
            recorder?.stop()
            recorder?.release()
            recorder = null
            isRecording = false
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            // isRecording is still false at this point, so stopRecord skips its stop-and-close
            // branch and only drops the recorder reference.
            stopRecord()
            fileStream?.close()
            Timber.e("Cannot record audio")
            isRecording = false
        }

        return false
    }

    override fun stopRecord() {
        // Cleared first, so the worker's loop ends; it is joined before the recorder is released
        // and the stream closed.
        val wasRecording = isRecording
        isRecording = false
        if (thread != null) {
            thread?.interrupt()
            // join waits for the in-flight read and its file write to finish before the stream is
            // closed below.
            thread?.join()
            thread = null
        }

        if (recorder != null) {
            // Only a session that actually started gets its stream closed and its header sizes
            // patched.
            if (wasRecording) {
                try {
                    fileStream?.close()
                    recorder?.stop()
                    recorder?.release()
                    // Runs after the stream is closed, so the file length includes every written
                    // chunk.
                    updateWavHeader(recAudioFile!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            recorder = null
        }
    }

    /**
     * amplitude is never reset, so this still reports the last peak after stopping.
     */
    override val currentAmplitude: Float get() = Utils.getCurrentAmplitude(amplitude)

    override fun release() {
        stopRecord()

        if (recAudioFile != null) {
            // Deletes the recorded file, so anything needing its contents must read them before
            // release.
            recAudioFile?.delete()
            recAudioFile = null
        }
    }

    @Throws(IOException::class)
    private fun writeWavHeader(
        out: OutputStream,
        channelMask: Int,
        sampleRate: Int,
        encoding: Int
    ) {

        // Only mono and stereo masks map to a channel count; any other mask throws before anything
        // is written.
        val channels: Short
        when (channelMask) {
            AudioFormat.CHANNEL_IN_MONO -> channels = 1
            AudioFormat.CHANNEL_IN_STEREO -> channels = 2
            else -> throw IllegalArgumentException("Unacceptable input channel")
        }

        val bitDepth: Short
        when (encoding) {
            AudioFormat.ENCODING_PCM_8BIT -> bitDepth = 8
            AudioFormat.ENCODING_PCM_16BIT -> bitDepth = 16
            AudioFormat.ENCODING_PCM_FLOAT -> bitDepth = 32
            else -> throw IllegalArgumentException("Unacceptable encoding")
        }

        writeWavHeader(out, channels, sampleRate, bitDepth)
    }

    @Throws(IOException::class)
    private fun writeWavHeader(out: OutputStream, channels: Short, sampleRate: Int, bitDepth: Short) {
        // Packs the 14 variable bytes of the fmt chunk. For mono 16-bit at 44100 Hz, the byte rate
        // is 44100 × 1 × 2 = 88200 and the block align is 2.
        val littleBytes = ByteBuffer
                .allocate(14)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort(channels)
                .putInt(sampleRate)
                .putInt(sampleRate * channels * (bitDepth / 8))
                .putShort((channels * (bitDepth / 8)).toShort())
                .putShort(bitDepth)
                .array()

        // 44 bytes in RIFF/WAVE order: both size fields are zero here, the fmt chunk length is 16,
        // and format tag 1 marks PCM.
        out.write(byteArrayOf('R'.toByte(), 'I'.toByte(), 'F'.toByte(), 'F'.toByte(), 0, 0, 0, 0, 'W'.toByte(), 'A'.toByte(), 'V'.toByte(), 'E'.toByte(), 'f'.toByte(), 'm'.toByte(), 't'.toByte(), ' '.toByte(), 16, 0, 0, 0, 1, 0, littleBytes[0], littleBytes[1], littleBytes[2], littleBytes[3], littleBytes[4], littleBytes[5], littleBytes[6], littleBytes[7], littleBytes[8], littleBytes[9], littleBytes[10], littleBytes[11], littleBytes[12], littleBytes[13], 'd'.toByte(), 'a'.toByte(), 't'.toByte(), 'a'.toByte(), 0, 0, 0, 0))
    }

    @Throws(IOException::class)
    private fun updateWavHeader(wav: File) {
        // The RIFF size is the file length minus 8, and the data size is the length minus the
        // 44-byte header; an 88244-byte file gives 88236 and 88200.
        val sizes = ByteBuffer
                .allocate(8)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt((wav.length() - 8).toInt())
                .putInt((wav.length() - 44).toInt())
                .array()

        val accessWave = RandomAccessFile(wav, FILE_ACCESS_MODE)
        try {
            // Offsets 4 and 40 are where writeWavHeader placed the two zero size fields.
            accessWave.seek(4)
            accessWave.write(sizes, 0, 4)
            accessWave.seek(40)
            accessWave.write(sizes, 4, 4)
        } catch (e: IOException) {
        }
        accessWave.close()
    }
}
