/*
 * Runs MainActivity in landscape, where its container holds ChartFragment, and drives the spectrum
 * chart through the ScreenHarness helpers; most tests feed a 1017 Hz tone to the microphone. The
 * tests cover the peak frequency and note readout, the four chart controls and what they store,
 * and the free-time and free-tap limits for unpaid users. They also cover low-memory handling, a
 * permission denial arriving after the chart is gone, and the touch readout across peak modes,
 * scales, FFT sizes and windows.
 */
package com.bradetro.noizemeter.screens.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.ScreenHarness;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity;
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity;
import com.bradetro.noizemeter.utils.AudioRecordService;
import com.bradetro.noizemeter.utils.record.FftSize;
import com.bradetro.noizemeter.utils.record.FftWindow;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ChartFragmentTest extends ScreenHarness {
  @Test
  public void landscapeChartShowsTheDominantFrequencyAndNoteOfATone() throws Exception {
    // 1017 Hz lies between B2 (987.84) and C3 (1046.56), more than one bin from each.
    feedTone(1017, 0.5);
    MainActivity main = (MainActivity) launch();
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChartFragment);

    click(R.id.recordButtonLand);
    runFor(1500);
    String peak = text(R.id.currentPeak);
    // Tolerance is 44100 / 2048 + 1 = 21 + 1 = 22 Hz in integer arithmetic, about one bin wide.
    assertTrue(peak, Math.abs(number(R.id.currentPeak) - 1017) <= 44100 / 2048 + 1);
    assertTrue(peak, peak.endsWith(" C3"));
    assertTrue(text(R.id.currentDb), text(R.id.currentDb).endsWith(" dB-A") && number(R.id.currentDb) > 40);
    click(R.id.recordButtonLand);
  }

  @Test
  public void eachControlChangesItsLabelAndWhatIsStored() throws Exception {
    launch();
    LocalStorage storage = ((App) app).getComponent().storage();
    // Defaults before any tap: max peaks, size 1024, linear scale, rectangle window.
    assertEquals("Max", text(R.id.peakValue));
    assertEquals("1024", text(R.id.fftSizeValue));
    assertEquals("Linear", text(R.id.scaleValue));
    assertEquals("Rectangle", text(R.id.graphValue));

    click(R.id.peaks);
    assertEquals("Max+Min", text(R.id.peakValue));
    assertEquals(FftPeak.MAXMIN, storage.getPeak());
    click(R.id.fft);
    // The size label follows the stored buffer size instead of a fixed string, and one tap stores
    // NORMAL.
    assertEquals(String.valueOf(storage.getBufferSize().getSize()), text(R.id.fftSizeValue));
    assertEquals(FftSize.NORMAL, storage.getBufferSize());
    click(R.id.scale);
    assertEquals("Logarithmic", text(R.id.scaleValue));
    assertTrue(storage.isLogarithmic());
    click(R.id.window);
    assertEquals("Hanning", text(R.id.graphValue));
    assertEquals(FftWindow.Hanning, storage.getWindow());

    // A new start shows what was stored.
    controller.recreate();
    activity = controller.get();
    runFor(300);
    assertEquals("Max+Min", text(R.id.peakValue));
    assertEquals("Logarithmic", text(R.id.scaleValue));
  }

  @Test
  public void pastTheFreeSecondsAnUnpaidRecordingStopsAndSpectrumProOpens() throws Exception {
    feedTone(1017, 0.5);
    launch();
    click(R.id.recordButtonLand);
    AudioRecordService service = recordService();
    runFor(500);
    assertTrue(service.isRecording());
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Backdating the service's start by 61 s puts the recording past the free seconds without
    // waiting in real time.
    service.setStartTime(System.currentTimeMillis() - 61_000);
    runFor(500);
    assertFalse(service.isRecording());
    assertEquals(SpectrumProActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void lowMemoryDropsToTheSmallestSizeThenStopsTheRecording() throws Exception {
    feedTone(1017, 0.5);
    MainActivity main = (MainActivity) launch();
    ChartFragment chart = (ChartFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    click(R.id.recordButtonLand);
    AudioRecordService service = recordService();

    // The first low-memory call steps the FFT size down to 512 and keeps recording; the second,
    // already at that size, stops it and shows a toast.
    chart.onLowMemory();
    assertEquals("512", text(R.id.fftSizeValue));
    runFor(300);
    assertTrue(service.isRecording());
    chart.onLowMemory();
    assertFalse(service.isRecording());
    assertEquals(app.getString(R.string.low_memory_error), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aMicrophoneDenialArrivingAfterTheChartIsGoneOnlyShowsItsMessage() throws Exception {
    List<Throwable> errors = new ArrayList<>();
    // Collects errors RxJava cannot deliver, so one reaching a disposed subscriber lands in the
    // list instead of the default handler; the reset in finally keeps the handler out of later
    // tests.
    RxJavaPlugins.setErrorHandler(errors::add);
    try {
      MainActivity main = (MainActivity) launch();
      shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
      click(R.id.recordButtonLand);
      FragmentManager fragments = main.getSupportFragmentManager();
      // commitNow removes the chart at once, before the permission result is delivered.
      fragments.beginTransaction().remove(fragments.findFragmentById(R.id.container)).commitNow();

      // The result is handed straight to the RxPermissions helper fragment, as the system would
      // deliver it after the denial.
      fragments.findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
          new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
      runFor(100);
      assertEquals(Arrays.asList(), errors);
      assertEquals(app.getString(R.string.permission_error_micro), ShadowToast.getTextOfLatestToast());
    } finally {
      RxJavaPlugins.reset();
    }
  }

  /** A finger on the chart at x, halfway up; MOVE past the touch slop makes the release no tap. */
  private void touch(int action, float x) throws InterruptedException {
    View chart = activity.findViewById(R.id.chart);
    // The event is stamped now, with down time 0, at half the chart's height; recycle returns it
    // to the pool after dispatch.
    MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, chart.getHeight() / 2f, 0);
    chart.dispatchTouchEvent(event);
    event.recycle();
    runFor(200);
  }

  /** Drags from the farther edge to x: the level and frequency shown there, {dB, Hz}. */
  private int[] trackAt(float x) throws InterruptedException {
    int width = activity.findViewById(R.id.chart).getWidth();
    // Starting at the farther edge makes the move at least half the chart width, past the touch
    // slop: on a 1000 px chart, x = 46 starts at 1000.
    touch(MotionEvent.ACTION_DOWN, x < width / 2 ? width : 0);
    touch(MotionEvent.ACTION_MOVE, x);
    // The readout reads like "-9 dB, 1017 Hz"; splitting on " dB, " or " Hz" leaves the two
    // numbers first.
    String[] shown = text(R.id.db).split(" dB, | Hz");
    return new int[] {Integer.parseInt(shown[0]), Integer.parseInt(shown[1])};
  }

  @Test
  public void touchingTheChartShowsLevelAndFrequencyThereWithTheHeldValuesOfThePeaksModeAndScale() throws Exception {
    feedTone(1017, 0.5);
    launch();
    click(R.id.recordButtonLand);
    runFor(1000);
    float width = activity.findViewById(R.id.chart).getWidth();
    View db = activity.findViewById(R.id.db);
    View held = activity.findViewById(R.id.valueForSelectedFrequency);

    // Linear scale, 0..22050 Hz across; a 0.5 full-scale sine reads about -9 dB (rms).
    int[] tone = trackAt(width * 1017 / 22050);
    assertEquals(View.VISIBLE, db.getVisibility());
    // Within 22 Hz of the tone, about one bin, and louder than −20 dB.
    assertTrue(text(R.id.db), Math.abs(tone[1] - 1017) <= 22 && tone[0] > -20);
    String max = text(R.id.valueForSelectedFrequency);
    // The held max follows the 5-character "Max: " prefix and must be at least the live level.
    assertTrue(max, max.startsWith("Max: ") && Integer.parseInt(max.substring(5)) >= tone[0]);
    touch(MotionEvent.ACTION_UP, width * 1017 / 22050);
    // Lifting the finger hides the live readout as INVISIBLE but takes the held value out as GONE.
    assertEquals(View.INVISIBLE, db.getVisibility());
    assertEquals(View.GONE, held.getVisibility());

    click(R.id.peaks); // Max+Min
    trackAt(width * 1017 / 22050);
    assertTrue(text(R.id.valueForSelectedFrequency), text(R.id.valueForSelectedFrequency).matches("Min:-\\d+dB,Max:-\\d+dB"));
    touch(MotionEvent.ACTION_UP, 0);
    // Peak mode cycles Max, Max+Min, then Line on successive taps.
    click(R.id.peaks); // Line: no held values shown
    trackAt(width * 1017 / 22050);
    assertEquals(View.GONE, held.getVisibility());
    touch(MotionEvent.ACTION_UP, 0);

    // Logarithmic: the middle lies at sqrt(21.5 * 22050) = 689 Hz instead of 11025 Hz.
    assertTrue(Math.abs(trackAt(width / 2)[1] - 11025) <= 22);
    touch(MotionEvent.ACTION_UP, 0);
    // One tap switches to the logarithmic scale.
    click(R.id.scale);
    assertTrue(text(R.id.db), Math.abs(trackAt(width / 2)[1] - 689) <= 22);
  }

  @Test
  public void fftSizeAndWindowReachTheRecordingMenuOpensExtendTogglesAndTheFreeTapsEnd() throws Exception {
    feedTone(1017, 0.5);
    launch();
    click(R.id.recordButtonLand);
    runFor(1000);
    float width = activity.findViewById(R.id.chart).getWidth();

    // The left edge shows the first bin: 44100 / 2048 = 22 Hz, then 44100 / 4096 = 11 Hz.
    assertEquals(22, trackAt(0)[1]);
    touch(MotionEvent.ACTION_UP, 0);
    click(R.id.fft);
    // Each control change gets 300 ms so the recording picks up the new size or window before the
    // next reading.
    runFor(300);
    assertEquals(11, trackAt(0)[1]);
    // Far from the tone a rectangle window leaks about -70 dB; Hanning's sidelobes fall far lower.
    int rectangle = trackAt(width * 4000 / 22050)[0];
    touch(MotionEvent.ACTION_UP, 0);
    click(R.id.window);
    runFor(300);
    // The same point, 4000 Hz and far from the 1017 Hz tone, read again with Hanning.
    int hanning = trackAt(width * 4000 / 22050)[0];
    touch(MotionEvent.ACTION_UP, 0);
    // The rectangle leak must be measurable above −90 dB, and Hanning at least 20 dB below it.
    assertTrue(rectangle + " " + hanning, rectangle > -90 && hanning < rectangle - 20);

    DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
    click(R.id.openMenu);
    runFor(300);
    drawer.computeScroll(); // Robolectric draws no frames: one after the 512 ms slide settles it
    runFor(20);
    // The menu slides in from the end edge.
    assertTrue(drawer.isDrawerOpen(Gravity.END));
    click(R.id.extendChart);
    // extendChart toggles the bottom button bar between GONE and VISIBLE.
    assertEquals(View.GONE, activity.findViewById(R.id.bottomBtnBar).getVisibility());
    click(R.id.extendChart);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBtnBar).getVisibility());

    // Four control taps were free (remote config 5); the fifth opens a Pro screen.
    assertNull(shadowOf(activity).getNextStartedActivity());
    click(R.id.peaks);
    String opened = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    assertTrue(opened, Arrays.asList(SpectrumProActivity.class.getName(), PopUpProActivity.class.getName())
        .contains(opened));
  }
}
