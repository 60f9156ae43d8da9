package com.bradetro.noizemeter.utils.kissfft;

import com.bradetro.noizemeter.utils.Fft4g;
import com.bradetro.noizemeter.utils.record.AudioChunk;
import com.bradetro.noizemeter.utils.record.FftWindow;

/**
 * The analysis of one PCM chunk: its sound level, its spectrum in dB per bin and its dominant
 * frequency. Instances are reused slots (see ProcessBufferList), so ReUse overwrites everything
 * and a holder that keeps a result past the next chunks must copy it.
 */
public class ProcessResult {
    /** Floor of the spectrum, in dB: an empty bin reads this instead of minus infinity. */
    public static final float DB_FLOOR = -140f;

    private static final FftWindow[] windows = FftWindow.values();

    /** Sound level: 20·log10(rms / 32768) + 100, truncated to an Int like AudioChunk's. */
    public int amplitude;
    /** Level per bin in dB relative to a full-scale sine's rms; bins 0..length/2. */
    public float[] spectrum = new float[0];
    /** Number of bins in spectrum that hold data, length/2 + 1. */
    public int bins;
    /** Width of a bin in Hz: sampleRate / length. */
    public float binWidth;
    /** Frequency of the strongest bin above DC, in Hz, refined between neighbour bins. */
    public float maxFrequency;
    /** Level of the strongest bin, in dB. */
    public float maxLevel;
    public int length;
    public int sampleRate;
    /** Ordinal of the FftWindow the chunk was weighted by. */
    public int window;
    public float trackf;
    public int terzw;

    private Fft4g fft;
    private double[] data = new double[0];
    private double[] windowTable = new double[0];
    private double windowSum;
    private int tableWindow = -1;

    /**
     * Analyses the first length samples of buffer (length a power of two), weighted by the window
     * whose FftWindow ordinal is given. trackf and terzw are kept with the result as given.
     */
    public void ReUse(short[] buffer, int length, int sampleRate, float trackf, int window, int terzw) {
        this.length = length;
        this.sampleRate = sampleRate;
        this.trackf = trackf;
        this.window = window;
        this.terzw = terzw;
        if (data.length != length) {
            fft = new Fft4g(length);
            data = new double[length];
            tableWindow = -1;
        }
        if (tableWindow != window) {
            buildWindow(length, window);
        }
        double sum = 0;
        for (int i = 0; i < length; i++) {
            double value = buffer[i] / 32768.0;
            sum += value * value;
            data[i] = buffer[i] * windowTable[i];
        }
        // Same as AudioChunk.calculateVolume: from the raw samples, so the window does not change
        // the level; silence gives minus infinity, which the cast turns into MIN_VALUE + 100.
        amplitude = (int) (20.0 * Math.log10(Math.sqrt(sum / length))) + 100;

        fft.rdft(1, data);

        bins = length / 2 + 1;
        if (spectrum.length < bins) spectrum = new float[bins];
        binWidth = (float) sampleRate / length;
        // Dividing by half the window's sum gives a sine's peak amplitude for every window; the
        // further 32768·√2 makes a full-scale sine read 0 dB (rms).
        double scale = windowSum / 2 * 32768.0 * Math.sqrt(2);
        spectrum[0] = toDb(Math.abs(data[0]) / 2 / scale);
        spectrum[bins - 1] = toDb(Math.abs(data[1]) / 2 / scale);
        int top = 1;
        for (int k = 1; k < bins - 1; k++) {
            double re = data[2 * k], im = data[2 * k + 1];
            spectrum[k] = toDb(Math.sqrt(re * re + im * im) / scale);
            if (spectrum[k] > spectrum[top]) top = k;
        }
        maxLevel = spectrum[top];
        double offset = 0;
        if (top > 0 && top < bins - 1) {
            // Parabola through the peak and its neighbours (in dB) places the peak between bins.
            double l = spectrum[top - 1], c = spectrum[top], r = spectrum[top + 1];
            double d = l - 2 * c + r;
            if (d < 0) offset = Math.max(-0.5, Math.min(0.5, 0.5 * (l - r) / d));
        }
        maxFrequency = (float) ((top + offset) * binWidth);
    }

    /** Copies every analysed value of other into this result, reusing this one's arrays. */
    public void copyFrom(ProcessResult other) {
        amplitude = other.amplitude;
        if (spectrum.length < other.bins) spectrum = new float[other.bins];
        System.arraycopy(other.spectrum, 0, spectrum, 0, other.bins);
        bins = other.bins;
        binWidth = other.binWidth;
        maxFrequency = other.maxFrequency;
        maxLevel = other.maxLevel;
        length = other.length;
        sampleRate = other.sampleRate;
        window = other.window;
        trackf = other.trackf;
        terzw = other.terzw;
    }

    private static float toDb(double value) {
        return (float) Math.max(DB_FLOOR, 20 * Math.log10(value));
    }

    private void buildWindow(int length, int window) {
        if (windowTable.length != length) windowTable = new double[length];
        windowSum = 0;
        for (int i = 0; i < length; i++) {
            windowTable[i] = AudioChunk.windowCoeff(i, length, windows[window]);
            windowSum += windowTable[i];
        }
        tableWindow = window;
    }
}
