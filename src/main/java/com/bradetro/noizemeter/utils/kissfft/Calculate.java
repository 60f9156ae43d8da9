/*
 * A thread whose run only logs a debug message and then calls Thread.run.
 */
package com.bradetro.noizemeter.utils.kissfft;

import android.util.Log;

public class Calculate extends Thread {
    private DataConsolidator dataConsolidator;

    @Override
    public void run() {
        Log.d("321322132321", "RUN1111");
        super.run();
    }
}
