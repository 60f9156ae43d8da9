package com.bradetro.noizemeter.utils;

/**
 * Real FFT of a fixed power-of-two length n, done in place.
 * <p>
 * rdft(1, a) replaces the n samples in a with their spectrum packed into the same n places:
 * a[0] = R0 (the DC term), a[1] = R(n/2) (the Nyquist term, both purely real), and for
 * 0 &lt; k &lt; n/2 a[2k] = Re k = sum a[j]·cos(2πjk/n), a[2k+1] = Im k = sum a[j]·sin(2πjk/n).
 * rdft(-1, a) takes that packing back to samples scaled by n/2, so a forward and an inverse
 * transform followed by a multiplication by 2/n give the input again.
 */
public class Fft4g {
    private final int n;
    private final int half;
    private final double[] cos;
    private final double[] sin;
    private final int[] bitReverse;
    private final double[] re;
    private final double[] im;

    public Fft4g(int n) {
        if (n < 2 || (n & (n - 1)) != 0)
            throw new IllegalArgumentException("FFT length must be a power of two: " + n);
        this.n = n;
        this.half = n / 2;
        cos = new double[half];
        sin = new double[half];
        for (int i = 0; i < half; i++) {
            cos[i] = Math.cos(2 * Math.PI * i / n);
            sin[i] = Math.sin(2 * Math.PI * i / n);
        }
        bitReverse = new int[half];
        int bits = Integer.numberOfTrailingZeros(half);
        for (int i = 0; i < half; i++)
            bitReverse[i] = bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits);
        re = new double[half];
        im = new double[half];
    }

    public void rdft(int isgn, double[] a) {
        if (isgn >= 0) forward(a);
        else inverse(a);
    }

    /**
     * Pairs of samples become one complex sequence of length n/2; its transform is split into
     * the spectrum of the real input.
     */
    private void forward(double[] a) {
        for (int i = 0; i < half; i++) {
            re[bitReverse[i]] = a[2 * i];
            im[bitReverse[i]] = a[2 * i + 1];
        }
        // Z = fft(z) with exp(+i·2πjk/m), so that the sine parts come out as sum a[j]·sin
        transform(1);
        double z0r = re[0], z0i = im[0];
        a[0] = z0r + z0i;
        a[1] = z0r - z0i;
        for (int k = 1; k < half; k++) {
            double zr = re[k], zi = im[k];
            double cr = re[half - k], ci = -im[half - k];
            // even part E = (Z[k] + conj Z[m-k]) / 2, odd part O = (Z[k] - conj Z[m-k]) / (2i)
            double er = (zr + cr) / 2, ei = (zi + ci) / 2;
            double or = (zi - ci) / 2, oi = -(zr - cr) / 2;
            // X[k] = E + w^k · O with w = exp(+i·2π/n)
            double wr = cos[k], wi = sin[k];
            a[2 * k] = er + wr * or - wi * oi;
            a[2 * k + 1] = ei + wr * oi + wi * or;
        }
    }

    private void inverse(double[] a) {
        double r0 = a[0], rn = a[1];
        // Rebuild Z[k] = E + i·O from X[k] and conj X[n/2-k], then invert the half-length FFT.
        for (int k = 0; k < half; k++) {
            double xr, xi, yr, yi;
            if (k == 0) {
                xr = r0; xi = 0; yr = rn; yi = 0;
            } else {
                xr = a[2 * k]; xi = a[2 * k + 1];
                yr = a[2 * (half - k)]; yi = -a[2 * (half - k) + 1];
            }
            double er = (xr + yr) / 2, ei = (xi + yi) / 2;
            double dr = (xr - yr) / 2, di = (xi - yi) / 2;
            // O = (X[k] - conj X[n/2-k]) / (2·w^k)
            double wr = cos[k], wi = -sin[k];
            double or = dr * wr - di * wi, oi = dr * wi + di * wr;
            re[bitReverse[k]] = er - oi;
            im[bitReverse[k]] = ei + or;
        }
        transform(-1);
        for (int i = 0; i < half; i++) {
            a[2 * i] = re[i];
            a[2 * i + 1] = im[i];
        }
    }

    /** Iterative radix-2 FFT of length n/2 on re/im, already in bit-reversed order. */
    private void transform(int sign) {
        for (int len = 2; len <= half; len <<= 1) {
            int step = n / len;
            int h = len / 2;
            for (int start = 0; start < half; start += len) {
                for (int j = 0; j < h; j++) {
                    double wr = cos[j * step], wi = sign * sin[j * step];
                    int p = start + j, q = p + h;
                    double tr = re[q] * wr - im[q] * wi;
                    double ti = re[q] * wi + im[q] * wr;
                    re[q] = re[p] - tr;
                    im[q] = im[p] - ti;
                    re[p] += tr;
                    im[p] += ti;
                }
            }
        }
    }
}
