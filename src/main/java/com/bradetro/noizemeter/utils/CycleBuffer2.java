/*
 * Keeps the last count pushed float arrays in a ring and returns their element-wise mean, a moving
 * average over recent pushes.
 */
package com.bradetro.noizemeter.utils;

public class CycleBuffer2 {
    private final float[][] buffers;
    private final int buffersCount;
    private final int bufSize;

    private int pointer = 0;
    private boolean firstTime;

    public CycleBuffer2(int count, int bufSize) {
        this.buffersCount = count;
        this.bufSize = bufSize;
        buffers = new float[count][bufSize];
        pointer = 0;
        firstTime = true;
    }

    public void pushBuffer(float[] f) {
        // On the first push, fill every slot with a copy so the average starts from this buffer
        if (firstTime) {
            firstTime = false;
            for (int i = 0; i < buffersCount; i++) {
                buffers[i] = f.clone();
            }
        }

        // Wraps the write index so the oldest slot is replaced next; with count 3, pushes go to
        // slots 0, 1, 2, 0.
        if (pointer >= buffersCount) {
            pointer = 0;
        }
        // Stores the caller's array itself, not a copy.
        buffers[pointer] = f;
        pointer++;
    }

    public float[] getAverageValue() {
        float[] f = new float[bufSize];
        for (int i = 0; i < bufSize; i++) {
            float v = 0;
            for (int j = 0; j < buffersCount; j++) {
                v += buffers[j][i];
            }
            // Plain mean over every slot: values 2, 4 and 6 give 4.
            f[i] = v / buffersCount;

        }
        return f;
    }

    public int getBufferLength() {
        return bufSize;
    }
}
