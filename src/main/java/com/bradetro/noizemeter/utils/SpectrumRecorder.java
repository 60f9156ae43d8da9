/*
 * Records mono 16-bit audio from the microphone and, once per notification period of mSamples
 * frames, reads a block and runs a real FFT on it. It turns the FFT output into per-bin
 * magnitudes, then into a list of chart entries in dB, and also updates an RMS level. startRecord
 * builds the magnitude array and the AudioRecord. stopRecord and release tear them down. The
 * listener must be set before startRecord, because the callback calls it without a null check.
 */
package com.bradetro.noizemeter.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.github.mikephil.charting.data.Entry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpectrumRecorder implements Recorder {
    private static final String TAG = SpectrumRecorder.class.getSimpleName();
    private static final int RATE = 44100;
    private static final int BIT_PER_SAMPLE = 16;

    final private double AMP_DB_MIN = -120.0;
    final private int FREQ_HZ_MIN = 20;
    final private double FREQ_HZ_MAX = 22050.0;

    final private double mGraphWidth = 1080.0f;
    final private double mGraphHeight = 360.0f;

    /**
     * Log-frequency scale: 1080 / (log10 22050 − log10 20), which is about 1080 / 3.04, or about
     * 355 pixels per decade. The offset is then about 1.301 × 355, roughly 462.
     */
    double mFreqHzLogUnitWidth = mGraphWidth / (Math.log10(FREQ_HZ_MAX) - Math.log10(FREQ_HZ_MIN));
    double mFreqHzLogOffset = Math.log10(FREQ_HZ_MIN) * mFreqHzLogUnitWidth;
    /**
     * Vertical scale of 360 / 120, which is 3 pixels per dB.
     */
    double mAmpDbUnitHeight = mGraphHeight / (0 - AMP_DB_MIN);

    private OnRecordPositionUpdateListener mRecordPositionUpdateListener = null;
    private AudioRecord mAudioRecord = null;
    private int mSampleRate = RATE;
    private int mSamples = 2048;
    private double[] mAmp = null;
    private int mAmpNum = 0;
    private int amplitude = 0;

    /**
     * Computes the RMS level of the buffer in decibels, shifted by 100.
     */
    private void updateDecibelLevel(short[] buffer) {
        double sum = 0;
        for (short value : buffer) {
            double shortBufferDouble = value / 32768.0;
            sum += shortBufferDouble * shortBufferDouble;
        }
        // Samples are normalised to ±1 before the RMS is taken. A full-scale sine has an RMS of
        // about 0.707, which is −3.01 dB; the int cast truncates that to −3, giving 97. An
        // all-zero buffer makes the log negative infinity, which the cast turns into
        // Integer.MIN_VALUE.
        this.amplitude = (int)(20 * Math.log10(Math.sqrt(sum / buffer.length))) + 100;
    }

    @Override
    public boolean startRecord(@NotNull File outFile) {
        // A real FFT of N samples yields N/2 frequency bins, so 2048 samples give 1024.
        mAmpNum = this.mSamples / 2;
        this.mAmp = new double[mAmpNum];
        for (int i = 0; i < mAmpNum; i++) this.mAmp[i] = 0.;
        // Size in bytes of one block of mSamples 16-bit frames.
        int bufferSize = 2 * this.mSamples;

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                this.mSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        mAudioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioRecord recorder) {
                // NOP
            }

            @Override
            public void onPeriodicNotification(AudioRecord recorder) {
                if (mAudioRecord == null) {
                    return;
                }

                // The sample buffer, the FFT object and the work array are allocated anew on every
                // notification.
                short datas[] = new short[mSamples];
                Fft4g fft = new Fft4g(mSamples);
                double[] fft_data = new double[mSamples];

                mAudioRecord.read(datas, 0, datas.length);
                for (int i = 0; i < mSamples; i++) {
                    fft_data[i] = datas[i];
                }
                // Transforms in place. The loop below treats elements 2i and 2i+1 as the pair for
                // bin i.
                fft.rdft(1, fft_data);
                for (int i = 0; i < mAmpNum; i++) {
                    // The magnitude of each bin is divided by mAmpNum, by 2^16 and by √2. With
                    // 2048 samples, that is a divisor of about 1024 × 65536 × 1.414.
                    mAmp[i] = Math.sqrt(Math.pow(fft_data[2 * i] / mAmpNum, 2) +
                            Math.pow(fft_data[2 * i + 1] / mAmpNum, 2)) /
                            Math.pow(2, 16) / Math.sqrt(2);
                }

                updateDecibelLevel(datas);

                List<Entry> chartData = updateSpectrumView(mAmp, mAmpNum, RATE);

                mRecordPositionUpdateListener.onPeriodicNotification(chartData);
            }
        });
        // Period in frames: one callback per mSamples frames, about 46 ms for 2048 frames at 44100
        // Hz.
        mAudioRecord.setPositionNotificationPeriod(mSamples);
        mAudioRecord.startRecording();
        return true;
    }

    @Override
    public void stopRecord() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            // Nulling the field makes any later callback return early.
            mAudioRecord = null;
        }
        mAmpNum = 0;
        mAmp = null;
    }

    @Override
    public float getCurrentAmplitude() {
        // Returns the int level computed by updateDecibelLevel.
        return amplitude;
    }

    @Override
    public void release() {
        amplitude = 0;
        stopRecord();
    }

    public interface OnRecordPositionUpdateListener {
        void onPeriodicNotification(List<Entry> data);
    }

    /**
     * Takes every fourth bin. The x value is i × 22050 / length Hz, so with 1024 bins, i = 4 maps
     * to about 86.1 Hz. The y value is 20·log10 of the magnitude, so a zero magnitude becomes
     * negative infinity.
     */
    private List<Entry> updateSpectrumView(double[] mAmp, int length, int sampleRate) {
        List<Entry> chartData = new ArrayList<>(length);

        float sampleStep = (float)(FREQ_HZ_MAX / length);
        int stepSize = 4;

        for (int i = 0; i < length; i += stepSize) {
            double freqHzLog = Math.log10(sampleRate / 2.0 / length * i);
            double freqX = mFreqHzLogUnitWidth * freqHzLog - mFreqHzLogOffset;
            double ampDb;
            ampDb = 20 * Math.log10(mAmp[i]);

            chartData.add(new Entry(i * sampleStep, (float) ampDb));
        }
        return chartData;
    }

    public void setRecordPositionUpdateListener(OnRecordPositionUpdateListener listener) {
        this.mRecordPositionUpdateListener = listener;
    }

    /**
     * startRecord sizes its arrays and the notification period from this value. A running callback
     * also reads it on every notification.
     */
    public void setSamples(int samples) {
        this.mSamples = samples;
    }

    public int getSamples() {
        return this.mSamples;
    }
}
