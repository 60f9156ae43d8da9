package com.bradetro.noizemeter.utils.kissfft;

/**
 * A ring of ProcessResult slots that are reused in turn, so that analysing a chunk allocates
 * nothing. addslot() hands out the slot to fill; notify_new_buffer() marks it filled and moves on,
 * so after capacity chunks the oldest slot is overwritten.
 */
public class ProcessBufferList {
    private final ProcessResult[] slots;
    private int next = 0;

    public ProcessBufferList(int capacity) {
        slots = new ProcessResult[capacity];
        for (int i = 0; i < capacity; i++) slots[i] = new ProcessResult();
    }

    /** The slot to fill next; the same one until notify_new_buffer() is called. */
    public synchronized ProcessResult addslot() {
        return slots[next];
    }

    /** The slot from addslot() now holds a new result: the next call hands out the following one. */
    public synchronized void notify_new_buffer() {
        next = (next + 1) % slots.length;
    }
}
