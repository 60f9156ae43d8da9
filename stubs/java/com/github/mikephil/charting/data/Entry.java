/*
 * Stand-in for MPAndroidChart's Entry (the library is served only by JitPack): one chart point,
 * x and y, as SpectrumRecorder builds them.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
