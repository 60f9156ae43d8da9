/*
 * Opens calibration from Settings with the microphone shadow fed a constant level. It checks that
 * the seek bar and the plus and minus buttons move the stored offset and the peak and max readouts
 * together. The service binder is built by hand and registered with the shadow, so the activity's
 * bindService receives it. Readouts come from recording off the main thread, so each check goes
 * through waitFor, which polls while draining the main looper. The After method stops the
 * presenter, the recorder and the shadow source so nothing carries into the next test.
 */
package com.bradetro.noizemeter.screens.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.screens.home.data.AudioRecorder;
import com.bradetro.noizemeter.screens.settings.SettingsActivity;
import com.bradetro.noizemeter.utils.AudioRecordService;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** Calibration opened from Settings, with the microphone fed a steady level through the shadow. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {

    private IBinder binder;
    private CalibrationActivity calibration;

    @After
    public void stopRecording() {
        // Either field is null when the test failed before setting it, so each stop is guarded.
        if (calibration != null) calibration.presenter.doOnStop();
        if (binder != null) ((AudioRecorder) binder).stopRecord();
        ShadowAudioRecord.clearSource();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 s; idling the looper lets results posted from the
        // recording thread reach the views.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop so a timeout fails the test instead of passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    private static int storedOffset() {
        return ((App) RuntimeEnvironment.getApplication()).getStorage().getCalibrationUnit();
    }

    @Test
    public void seekBarAndButtonsStoreTheOffsetAndMoveTheReadouts() throws Exception {
        // Every sample 1000 of 32768: 20·log10(1000/32768) + 100 truncates to 70 dB.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                // Returning the full size reports every requested sample as read.
                return size;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        binder = Robolectric.buildService(AudioRecordService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioRecordService.class), binder);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.calibration).performClick();
        // Following the intent that the Settings click started keeps whatever it carries into
        // CalibrationActivity.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ActivityController<CalibrationActivity> controller = Robolectric.buildActivity(CalibrationActivity.class, intent).setup();
        calibration = controller.get();
        SeekBar seekBar = calibration.findViewById(R.id.seekBarCalibration);
        TextView peak = calibration.findViewById(R.id.peakValue);
        TextView max = calibration.findViewById(R.id.maxValue);
        // Progress sits 30 above the stored offset: with offset 0 the bar reads 30 and the peak
        // shows the raw 70 dB.
        waitFor(() -> seekBar.getProgress() == 30 && "70".equals(peak.getText().toString()));

        seekBar.setProgress(40);
        // Progress 40 minus 30 gives offset 10, and 70 + 10 puts the peak at 80.
        waitFor(() -> storedOffset() == 10 && "80".equals(peak.getText().toString()));
        assertEquals("80", max.getText().toString());

        calibration.findViewById(R.id.plus).performClick();
        waitFor(() -> storedOffset() == 11 && "81".equals(peak.getText().toString()));
        calibration.findViewById(R.id.minus).performClick();
        waitFor(() -> storedOffset() == 10 && "80".equals(peak.getText().toString()));
        calibration.findViewById(R.id.minus).performClick();
        waitFor(() -> storedOffset() == 9 && "79".equals(peak.getText().toString()));
        // One plus and two minuses net −1 from 10, so the offset is 9 and the progress 9 + 30 =
        // 39.
        assertEquals(39, seekBar.getProgress());
        // Max keeps the highest level seen, 81 from the plus step, while the peak fell to 79.
        assertEquals("81", max.getText().toString());

        // Closing the screen releases its binding to the service.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
