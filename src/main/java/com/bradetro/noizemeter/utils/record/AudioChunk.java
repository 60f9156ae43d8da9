package com.bradetro.noizemeter.utils.record;

import com.bradetro.noizemeter.utils.CycleBuffer2;
import com.bradetro.noizemeter.utils.Fft4g;

/**
 * Buffers are reused between calls, so each recalculate overwrites amplitudeArray and amplitude.
 */
public class AudioChunk {
    private static final double TUKEY_R = 0.5;

    private double[] buffer;
    private FftWindow window;
    private FftScale scale;

    public int amplitude;
    public double[] amplitudeArray;
    private final double dbSplFs;
    private int amplitudeLength; // size/2
    private Fft4g fft;
    private CycleBuffer2 cycleBuffer;

    public AudioChunk(final int size, final double dbSplFs) {
        setBufferSize(size);
        this.dbSplFs = dbSplFs;
        this.window = FftWindow.Rectangle;
        this.scale = FftScale.Linear;
    }

    public void recalculate(final short[] data) {

        // A new length rebuilds the FFT, buffer and amplitudeArray, so earlier spectrum values are
        // lost.
        if (buffer.length != data.length)
            setBufferSize(data.length);

        AudioChunk.convertToDoubles(data, buffer);

        // The window is applied in place before rdft, which then overwrites buffer with the
        // spectrum.
        windowPerform(buffer);

        // 1d transform (real)
        // first resulted data at 0-1 and last resulted data at N/2-1,N/2;
        // real part for N/2 equal zero.
        fft.rdft(1, buffer);

        // divide resulted to data length/2;
        recalculateAmplitude(buffer);

        // The level is computed from the raw samples, so the chosen window does not change it.
        amplitude = AudioChunk.calculateVolume(data);
    }

    public void setWindow(final FftWindow window) {
        this.window = window;
    }

    public void setScale(final FftScale scale) {
        this.scale = scale;
    }

    public void setBufferSize(final int size) {
        fft = new Fft4g(size);
        amplitudeLength = size / 2; // half of data length
        buffer = new double[size];
        // first resulted data at 0-1,2-3,4-5;
        // last resulted data at N/2-1,N/2;
        // real part for N/2 equal zero.

        amplitudeArray = new double[amplitudeLength];
        for (int i = 0; i < amplitudeArray.length; i++) {
            amplitudeArray[i] = 0;
        }

        cycleBuffer = new CycleBuffer2(15, amplitudeLength);
    }

    public static double windowCoeff(int i, int N, final FftWindow win) {
        switch (win) {
            case Rectangle:
                return 1;
            case Hanning:
                return 0.5 * (1 - Math.cos(2 * Math.PI * i / (N - 1)));
            case Hamming:
                return 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (N - 1));
            case Cosine:
                return Math.sin(Math.PI * i / (N - 1));
            case Lanczos: {
                double x = Math.PI * (2.0 * i / (N - 1) - 1);
                return Math.sin(x) / x;
            }
            case Blackman:
                return 0.35875
                        - 0.48829 * Math.cos(2 * Math.PI * i / (N - 1))
                        + 0.14128 * Math.cos(4 * Math.PI * i / (N - 1))
                        - 0.01168 * Math.cos(6 * Math.PI * i / (N - 1));
            case Tukey: {
                // position normalized to [0, 1]
                double n = (double) i / (N - 1);
                // With TUKEY_R 0.5, x is 0.25: the first and last quarter taper by cosine, and the
                // middle half stays 1.
                double x = AudioChunk.TUKEY_R / 2;
                if (n < x)
                    return (1 + Math.cos(2 * Math.PI / AudioChunk.TUKEY_R * (n - x))) / 2;
                else if (n < 1 - x)
                    return 1;
                else
                    return (1 + Math.cos(2 * Math.PI / AudioChunk.TUKEY_R * (n - 1 + x))) / 2;
            }
        }
        return 1;
    }

    private void windowPerform(double[] data) {
        // This covers amplitudeLength * 2 samples, which equals the buffer length only for even
        // lengths.
        for (int i = 0; i < amplitudeLength * 2; i++)
            data[i] *= windowCoeff(i, amplitudeLength * 2, window);
    }

    /**
     * convert from short[] to double[]
     */
    private static void convertToDoubles(final short[] data, final double[] target) {
        for (int i = 0; i < data.length; i++)
            target[i] = data[i];
    }

    /**
     * calculate sound loudness with Root Mean Square algorithm, * * sum= (data [0 ..n-1] / 32768.0). ^ 2, rms= sqrt (sum / n), * * Formula of loudness: * PI = 20 log (rms) = 10 log (rms ^ 2) sound loudness shifted
     * by 100
     */
    private static int calculateVolume(final short[] data) {
        double sum = 0; // short integer type effect range [-32768, 32767]
        // change the scope; so rms range is [0, 1]
        for (final short n : data) {
            final double value = n / 32768.0;
            sum += value * value;
        }
        // Empty data gives 0/0, so rootSum is NaN and the method returns 100.
        final double rootSum = Math.sqrt(sum / data.length);

        // Example: rms 0.1 gives -20 dB, returned as 80. The cast truncates toward zero, so -20.7
        // becomes -20. Silence gives minus infinity, and the cast then yields Integer.MIN_VALUE +
        // 100.
        double amp = 20.0 * Math.log10(rootSum);
        // transform [-100,0]dB -> [0,100]
        return (int) amp + 100;
    }

    /**
     * recalculate spectrum amplitudes for visualization: every fourth bin is
     * normalized (/ (N / 2)), scaled by 2 ^ dbSplFs and converted to rms (/ sqrt(2)).
     */
    private void recalculateAmplitude(final double[] data) {
        if (amplitudeLength != amplitudeArray.length) {
            amplitudeArray = new double[amplitudeLength];
        }
        // Only every fourth bin is written. The other entries keep their earlier value, which is
        // zero after a resize.
        for (int i = 0; i < amplitudeLength; i += 4) {
            // real part at even index, imaginary part at the following odd index
            int index = i << 1;
            final double ampRe = data[index + 0];
            final double ampIm = data[index + 1];

            // Dividing by N/2 maps a sine of amplitude A on a bin (magnitude A·N/2) to about A.
            // With dbSplFs 0 the stored value is A/√2.
            double ampFsRe = ampRe / amplitudeLength;
            double ampFsIm = ampIm / amplitudeLength;
            final double ampFs = Math.sqrt(Math.pow(ampFsRe, 2) + Math.pow(ampFsIm, 2));

            // This is the same divisor for every bin: dbSplFs 0 leaves values unchanged, and 1
            // halves them.
            amplitudeArray[i] = ampFs / Math.pow(2.0, dbSplFs) / Math.sqrt(2);
        }
    }
}
