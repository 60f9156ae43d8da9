/*
 * Keeps its own copy of each analysed chunk and, in add, accumulates per-bin maximum, minimum and
 * falling hold-line values. onDraw paints the grid, an optional max/min band, an optional peak
 * line and then the current spectrum, so later layers sit on top. Frequency maps to x linearly
 * from 0 or logarithmically, and dB maps to y by clamped scaling. Touches move a tracking line and
 * feed report, and a release without movement past the touch slop counts as a click.
 */
package com.bradetro.noizemeter.utils.kissfft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.chart.FftPeak;

import java.util.Arrays;

/**
 * Draws the spectrum of the last ProcessResult it was given, on a dB axis from -120 to 0 and a
 * linear or logarithmic frequency axis, with the held peaks of the chosen FftPeak mode. Touching
 * the chart reports the level at the touched frequency; a tap reports a click.
 */
public class SpectralView extends View {

    /** Values at the touched frequency while the chart is touched; onHide on release. */
    public interface OnTrackedValueAvailable {
        void onHide();

        /** max and min are the held values at that frequency, NaN before any result. */
        void onAvailable(float amplitude, float frequency, FftPeak peak, float max, float min);
    }

    /**
     * This is a separate interface from View.OnClickListener; the setOnClickListener below
     * overloads the inherited one rather than overriding it.
     */
    public interface OnClickListener {
        void onClick();
    }

    private static final float DB_MIN = -120f;
    private static final float DB_MAX = 0f;
    private static final float LOG_FREQ_MIN = 20f;
    private static final float[] LINEAR_STEPS = {100, 200, 500, 1000, 2000, 5000, 10000};

    /**
     * Own copy of the last result. copyFrom only grows its arrays, so spectrum can be longer than
     * bins, and only the first bins entries are valid.
     */
    private final ProcessResult current = new ProcessResult();
    private boolean hasData = false;
    /**
     * The held curves are all sized to current.bins; any other length means there is no held data,
     * which add rebuilds and onDraw and report ignore.
     */
    private float[] maxHold = new float[0];
    private float[] minHold = new float[0];
    private float[] holdLine = new float[0];
    private int[] holdAge = new int[0];

    private FftPeak peaks = FftPeak.OFF;
    private boolean logarithmic = false;
    private boolean portrait = false;
    private AudioAnalyzerHelper helper;
    /**
     * The upper end of the frequency axis in Hz; only zoomAll changes it, to half the sample rate,
     * which gives 22050 at 44100 Hz.
     */
    private float freqTo = 22050f;

    private OnTrackedValueAvailable trackedListener;
    private OnClickListener clickListener;
    private boolean touching = false;
    /**
     * Set once the finger strays more than touchSlop from the down point; it stays set until the
     * next down, so a drag that comes back is not a click.
     */
    private boolean moved = false;
    private float touchX;
    private float downX;
    private float downY;
    private final int touchSlop;

    private final Paint gridPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spectrumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint peakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint();
    private final Path path = new Path();

    public SpectralView(Context context) {
        this(context, null);
    }

    public SpectralView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpectralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridPaint.setColor(Color.argb(60, 255, 255, 255));
        gridPaint.setStrokeWidth(1);
        textPaint.setColor(Color.argb(160, 255, 255, 255));
        textPaint.setTextSize(10 * density);
        spectrumPaint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
        spectrumPaint.setStyle(Paint.Style.STROKE);
        spectrumPaint.setStrokeWidth(1.5f * density);
        peakPaint.setColor(Color.rgb(0xFF, 0x52, 0x52));
        peakPaint.setStyle(Paint.Style.STROKE);
        peakPaint.setStrokeWidth(density);
        fillPaint.setColor(Color.argb(70, 0xFF, 0x52, 0x52));
        fillPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(density);
    }

    /** Portrait is the small chart of the meter: no axis labels. */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        invalidate();
    }

    public boolean isPortrait() {
        return portrait;
    }

    /** Takes the peak mode and the scale stored in storage, and the hold settings of helper. */
    public void setPreferences(AudioAnalyzerHelper helper, LocalStorage storage) {
        this.helper = helper;
        this.logarithmic = storage.isLogarithmic();
        setPeaks(storage.getPeak());
    }

    /** Keeps a copy of result (its slot is reused) and updates the held peaks. */
    public void add(ProcessResult result) {
        current.copyFrom(result);
        hasData = true;
        int bins = current.bins;
        float[] s = current.spectrum;
        // A first result, a new bin count or a cleared mode restarts all three held curves from
        // this spectrum, with every age at zero.
        if (maxHold.length != bins) {
            maxHold = Arrays.copyOf(s, bins);
            minHold = Arrays.copyOf(s, bins);
            holdLine = Arrays.copyOf(s, bins);
            holdAge = new int[bins];
        }
        // Without a helper, the hold count and fall are both 0, so a lower value leaves the line
        // where it is, because max(s, line - 0) is line.
        int holdCount = helper == null ? 0 : helper.getHoldCount();
        float fall = helper == null ? 0 : helper.getFallDb();
        for (int k = 0; k < bins; k++) {
            if (s[k] > maxHold[k]) maxHold[k] = s[k];
            if (s[k] < minHold[k]) minHold[k] = s[k];
            // Example with holdCount 3 and fall 2: a bin that reaches -40 dB and then reads -60
            // stays at -40 for three results, then drops to -42, -44 and so on until it meets the
            // signal. A reading at or above the line resets the age.
            if (s[k] >= holdLine[k]) {
                holdLine[k] = s[k];
                holdAge[k] = 0;
            } else if (holdAge[k] < holdCount) {
                holdAge[k]++;
            } else {
                holdLine[k] = Math.max(s[k], holdLine[k] - fall);
            }
        }
        // Refreshes the readout with the new data while a finger rests on the chart, without
        // waiting for a move.
        if (touching) report();
    }

    /** Redraws with the latest data. */
    public void display() {
        invalidate();
    }

    /** Shows the whole frequency range of the data. */
    public void zoomAll() {
        if (hasData) freqTo = current.sampleRate / 2f;
        invalidate();
    }

    public void changeMode(boolean logarithmic) {
        this.logarithmic = logarithmic;
        invalidate();
    }

    /** Sets the peak mode; the held values start again from the next result. */
    public void setPeaks(FftPeak peak) {
        peaks = peak;
        // Empty arrays never match a bin count, so the next add rebuilds them; until then the held
        // curves are neither drawn nor reported.
        maxHold = new float[0];
        minHold = new float[0];
        holdLine = new float[0];
        holdAge = new int[0];
        invalidate();
    }

    /** The dominant frequency of the last result, in Hz; 0 before any. */
    public float getMaxFrequency() {
        return hasData ? current.maxFrequency : 0f;
    }

    public void setTrackedValueListener(OnTrackedValueAvailable listener) {
        trackedListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                touchX = downX;
                report();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)
                    moved = true;
                touchX = event.getX();
                report();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (trackedListener != null) trackedListener.onHide();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) performClick();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The inherited call still runs any View.OnClickListener and sends the accessibility click
        // event before the chart's own listener runs.
        super.performClick();
        if (clickListener != null) clickListener.onClick();
        return true;
    }

    private void report() {
        if (trackedListener == null || !hasData || getWidth() == 0) return;
        // Rounds to the nearest bin and clamps to 1..bins-1, so DC is never reported. At 44100 Hz
        // with length 4096, a bin is about 10.77 Hz wide, so a touch at 1000 Hz gives k = 93 and a
        // reported frequency of about 1001.3 Hz.
        int k = Math.round(xToFreq(touchX) / current.binWidth);
        k = Math.max(1, Math.min(current.bins - 1, k));
        boolean held = maxHold.length == current.bins;
        trackedListener.onAvailable(current.spectrum[k], k * current.binWidth, peaks,
                held ? maxHold[k] : Float.NaN, held ? minHold[k] : Float.NaN);
    }

    private float freqFrom() {
        if (!logarithmic) return 0f;
        // The log axis cannot start at 0, so it starts at 20 Hz, or at the first bin if that is
        // higher, for example about 172 Hz for 256 samples at 44100 Hz.
        return hasData ? Math.max(LOG_FREQ_MIN, current.binWidth) : LOG_FREQ_MIN;
    }

    private float freqToX(float f) {
        float from = freqFrom();
        if (logarithmic) {
            // A frequency below the axis start maps to -1, which callers treat as off-chart and
            // skip.
            if (f < from) return -1;
            // On an axis from 20 Hz to 22050 Hz, 200 Hz lands at ln 10 / ln 1102.5, about 0.33 of
            // the width.
            return (float) (Math.log(f / from) / Math.log(freqTo / from)) * getWidth();
        }
        return (f - from) / (freqTo - from) * getWidth();
    }

    private float xToFreq(float x) {
        float from = freqFrom();
        float ratio = Math.max(0f, Math.min(1f, x / getWidth()));
        if (logarithmic) return (float) (from * Math.pow(freqTo / from, ratio));
        return from + ratio * (freqTo - from);
    }

    private float dbToY(float db) {
        // -30 dB gives a ratio of 0.25, a quarter of the height down; values below -120 dB sit on
        // the bottom edge and values above 0 dB on the top.
        float ratio = (DB_MAX - db) / (DB_MAX - DB_MIN);
        return Math.max(0f, Math.min(1f, ratio)) * getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        drawGrid(canvas, w, h);
        if (!hasData) return;
        int bins = current.bins;
        boolean held = maxHold.length == bins;
        // The band is one closed path, traced along maxHold from left to right and then back along
        // minHold from right to left.
        if (held && peaks == FftPeak.MAXMIN) {
            path.reset();
            tracePath(maxHold, bins);
            for (int k = bins - 1; k >= 1; k--) {
                float x = freqToX(k * current.binWidth);
                if (x >= 0) path.lineTo(x, dbToY(minHold[k]));
            }
            path.close();
            canvas.drawPath(path, fillPaint);
        }
        if (held && peaks != FftPeak.OFF) {
            path.reset();
            // LINE draws the falling hold line; every other mode except OFF draws the running
            // maximum.
            tracePath(peaks == FftPeak.LINE ? holdLine : maxHold, bins);
            canvas.drawPath(path, peakPaint);
        }
        path.reset();
        tracePath(current.spectrum, bins);
        canvas.drawPath(path, spectrumPaint);
        if (touching) canvas.drawLine(touchX, 0, touchX, h, trackPaint);
    }

    private void tracePath(float[] values, int bins) {
        boolean started = false;
        // Bin 0 (DC) is left out, and bins off the log axis are skipped, so the path starts at the
        // first visible bin.
        for (int k = 1; k < bins; k++) {
            float x = freqToX(k * current.binWidth);
            if (x < 0) continue;
            float y = dbToY(values[k]);
            if (started) path.lineTo(x, y);
            else {
                path.moveTo(x, y);
                started = true;
            }
        }
    }

    private void drawGrid(Canvas canvas, int w, int h) {
        canvas.drawColor(Color.rgb(0x20, 0x24, 0x2A));
        for (float db = DB_MIN; db <= DB_MAX; db += 20) {
            float y = dbToY(db);
            canvas.drawLine(0, y, w, y, gridPaint);
            // The 0 dB label is moved down by one text height so that it is drawn inside the top
            // edge instead of above it.
            if (!portrait) canvas.drawText(Math.round(db) + " dB", 4, y - 4 + (db == DB_MAX ? textPaint.getTextSize() + 4 : 0), textPaint);
        }
        if (logarithmic) {
            // Draws a line at every multiple of each decade within the axis, with a label only at
            // the decade itself; from 20 Hz to 22050 Hz, the labels read 100, 1k and 10k.
            for (float decade = 10; decade < freqTo; decade *= 10) {
                for (int m = 1; m < 10; m++) {
                    float f = decade * m;
                    if (f < freqFrom() || f > freqTo) continue;
                    float x = freqToX(f);
                    canvas.drawLine(x, 0, x, h, gridPaint);
                    if (!portrait && m == 1) canvas.drawText(label(f), x + 4, h - 4, textPaint);
                }
            }
        } else {
            // For freqTo 22050, the ratios run 220.5, 110.25, 44.1, 22.05, 11.025 and then 4.41,
            // so the step is 5000 Hz, with lines at 5k, 10k, 15k and 20k.
            float step = LINEAR_STEPS[LINEAR_STEPS.length - 1];
            for (float s : LINEAR_STEPS) {
                if (freqTo / s <= 10) {
                    step = s;
                    break;
                }
            }
            for (float f = step; f < freqTo; f += step) {
                float x = freqToX(f);
                canvas.drawLine(x, 0, x, h, gridPaint);
                if (!portrait) canvas.drawText(label(f), x + 4, h - 4, textPaint);
            }
        }
    }

    private static String label(float f) {
        return f >= 1000 ? (f % 1000 == 0 ? (int) (f / 1000) + "k" : (f / 1000) + "k") : String.valueOf((int) f);
    }
}
