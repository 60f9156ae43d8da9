/*
 * Runs the recording pipeline end to end under Robolectric: a synthetic sine fed through
 * ShadowAudioRecord, the service's binder used as an AudioRecorder, its amplitude stream and the
 * PCM file it writes. Each result is flattened into a float array and queued, and next() skips
 * queued results until one matches the FFT length and window just set, since results computed with
 * earlier settings can still be waiting. After stopping, the test checks through /proc/self/fd
 * that the file is closed, then compares it sample by sample with what the sine handed out.
 */
package com.bradetro.noizemeter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradetro.noizemeter.screens.home.data.AudioRecorder;
import com.bradetro.noizemeter.utils.record.AudioChunk;
import com.bradetro.noizemeter.utils.record.FftSize;
import com.bradetro.noizemeter.utils.record.FftWindow;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** The recording pipeline as the screens join it: service binder, AudioRecord, FFT, PCM file. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordServiceTest {
    /**
     * Test tone in Hz; at 44100 samples per second one period spans 44.1 samples.
     */
    private static final double FREQUENCY = 1000;

    /** A sine at FREQUENCY that logs every sample it hands out. */
    private static class Sine implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Volatile because the test raises it while the recording thread keeps reading.
         */
        volatile double peak = 3000;
        /**
         * Holds the first 1 << 20 = 1048576 samples, about 23.8 s at 44100 Hz, to compare with the
         * file.
         */
        short[] log = new short[1 << 20];
        int count;

        @Override
        public synchronized int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // count keeps running across calls, so the phase carries on from one buffer into the
            // next instead of restarting at zero.
            for (int i = 0; i < size; i++, count++) {
                data[offset + i] = (short) Math.round(peak * Math.sin(2 * Math.PI * FREQUENCY * count / 44100));
                if (count < log.length) log[count] = data[offset + i];
            }
            return size;
        }
    }

    /** length, window, dominant frequency, bin width and amplitude of one result. */
    private final LinkedBlockingQueue<float[]> results = new LinkedBlockingQueue<>();

    private float[] next(int length, int window) throws InterruptedException {
        while (true) {
            // Waits at most 5 s per result, so a stalled pipeline fails the test instead of
            // hanging it.
            float[] r = results.poll(5, TimeUnit.SECONDS);
            if (r == null) throw new AssertionError("no result for length " + length + ", window " + window);
            if (r[0] == length && r[1] == window) return r;
        }
    }

    /** Whether this process holds a descriptor open on the file. */
    private static boolean isOpen(File file) throws IOException {
        // Entries in /proc/self/fd link to resolved paths, so the file's real path is needed for
        // equals to match; this lookup exists only on Linux.
        Path target = file.toPath().toRealPath();
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    // A descriptor can close between listing and reading its link; that case is
                    // skipped, not treated as a failure.
                    if (Files.readSymbolicLink(descriptor).equals(target)) return true;
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return false;
    }

    @Test
    public void everyWindowIsSymmetricAndTheTaperingOnesEndNearZero() {
        // Twice the small FFT size, the same sample count that next() expects as the length for
        // SMALL.
        int n = 2 * FftSize.SMALL.getSize();
        for (FftWindow window : FftWindow.values()) {
            for (int i = 0; i < n / 2; i++) {
                // Coefficient i must equal its mirror n - 1 - i.
                assertEquals(window + " " + i, AudioChunk.windowCoeff(i, n, window),
                        AudioChunk.windowCoeff(n - 1 - i, n, window), 1e-9);
            }
        }
        // The Lanczos window must start at 0 and reach 1 at the middle sample n / 2.
        assertEquals(0, AudioChunk.windowCoeff(0, n, FftWindow.Lanczos), 1e-9);
        assertEquals(1, AudioChunk.windowCoeff(n / 2, n, FftWindow.Lanczos), 1e-5);
    }

    @Test
    public void recordsAnalysesAndWritesTheMicrophone() throws Exception {
        Sine sine = new Sine();
        ShadowAudioRecord.setSourceProvider(audioRecord -> sine);
        // onBind returns the binder, which is used here as an AudioRecorder.
        AudioRecorder recorder = (AudioRecorder) Robolectric.buildService(AudioRecordService.class)
                .create().get().onBind(new Intent());
        Disposable subscription = recorder.observeAmplitude().subscribe(r -> results.add(new float[]{
                r.length, r.window, r.maxFrequency, r.binWidth, r.amplitude}));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "test.pcm");

        recorder.startRecord(file);
        assertTrue(recorder.isRecording());
        for (FftSize size : FftSize.values()) {
            for (FftWindow window : FftWindow.values()) {
                recorder.setFftSize(size);
                recorder.setWindow(window);
                float[] r = next(2 * size.getSize(), window.ordinal());
                // The detected peak must lie within one bin width of the tone, i.e. 1000 Hz plus
                // or minus r[3].
                assertEquals(size + " " + window, FREQUENCY, r[2], r[3]);
            }
        }
        // 20·log10(rms / 32768) + 100, truncated: 3000 peak → -23.8 → 77, 30000 peak → -3.8 → 97
        int quiet = (int) next(2 * FftSize.LARGE.getSize(), FftWindow.Tukey.ordinal())[4];
        sine.peak = 30000;
        // Drops the quiet results already queued.
        results.clear();
        // The first loud result is discarded because its buffer may still hold samples read at the
        // old peak.
        next(2 * FftSize.LARGE.getSize(), FftWindow.Tukey.ordinal());
        int loud = (int) next(2 * FftSize.LARGE.getSize(), FftWindow.Tukey.ordinal())[4];
        assertEquals(77, quiet);
        assertEquals(97, loud);

        recorder.stopRecord();
        subscription.dispose();
        // Gives the recording thread time to see the stop and close the file before it is
        // inspected.
        Thread.sleep(200);
        assertTrue(!recorder.isRecording());
        assertTrue(recorder.getStopTime() >= recorder.getStartTime());
        assertFalse("the PCM file is closed on stop", isOpen(file));
        byte[] bytes = Files.readAllBytes(file.toPath());
        short[] samples = new short[bytes.length / 2];
        // The file holds raw 16-bit little-endian samples with no header, so it decodes straight
        // into shorts.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        // More than 28 * 1024 = 28672 samples, about 0.65 s, must have been written, and never
        // more than the sine produced.
        assertTrue(samples.length > 28 * 1024 && samples.length <= sine.count);
        // Equality at every index shows the file begins with the first sample read, with none
        // dropped or reordered.
        for (int i = 0; i < samples.length; i++) assertEquals("sample " + i, sine.log[i], samples[i]);
    }
}
