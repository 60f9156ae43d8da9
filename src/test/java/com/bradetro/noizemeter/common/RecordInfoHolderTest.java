/*
 * Checks that the RecordInfoHolder from the app's component shifts each level by the calibration,
 * tracks the current level, the maximum and the running average, and restarts them on release.
 */
package com.bradetro.noizemeter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bradetro.noizemeter.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordInfoHolderTest {

    @Test
    public void levelsTakeCalibrationMaximumAndRunningAverage() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        RecordInfoHolder holder = app.getComponent().recordFileHolder();
        holder.setCalibration(-5);
        holder.updateInfo(60);
        holder.updateInfo(80);
        holder.updateInfo(40);
        // With calibration -5 the readings become 55, 75 and 35. The current level is the last one
        // (35), the maximum is 75 and the average is 165 / 3 = 55.
        assertEquals(35f, holder.getDbCount(), 0f);
        assertEquals(75f, holder.getMaxDB(), 0f);
        assertEquals(55f, holder.getAverage(), 0.001f);

        // A new recording starts the statistics again and empties the temp file.
        holder.getTempFile().createNewFile();
        holder.release();
        holder.updateInfo(50);
        // After release only 50 - 5 = 45 has been seen, so the maximum and the average both equal
        // it, and the calibration still applies.
        assertEquals(45f, holder.getMaxDB(), 0f);
        assertEquals(45f, holder.getAverage(), 0f);
        assertFalse(holder.getTempFile().exists());
    }
}
