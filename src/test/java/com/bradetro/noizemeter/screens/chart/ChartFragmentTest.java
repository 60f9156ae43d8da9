package com.bradetro.noizemeter.screens.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.ScreenHarness;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity;
import com.bradetro.noizemeter.utils.AudioRecordService;
import com.bradetro.noizemeter.utils.record.FftSize;
import com.bradetro.noizemeter.utils.record.FftWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    assertTrue(peak, Math.abs(number(R.id.currentPeak) - 1017) <= 44100 / 2048 + 1);
    assertTrue(peak, peak.endsWith(" C3"));
    assertTrue(text(R.id.currentDb), text(R.id.currentDb).endsWith(" dB-A") && number(R.id.currentDb) > 40);
    click(R.id.recordButtonLand);
  }

  @Test
  public void eachControlChangesItsLabelAndWhatIsStored() throws Exception {
    launch();
    LocalStorage storage = ((App) app).getComponent().storage();
    assertEquals("Max", text(R.id.peakValue));
    assertEquals("1024", text(R.id.fftSizeValue));
    assertEquals("Linear", text(R.id.scaleValue));
    assertEquals("Rectangle", text(R.id.graphValue));

    click(R.id.peaks);
    assertEquals("Max+Min", text(R.id.peakValue));
    assertEquals(FftPeak.MAXMIN, storage.getPeak());
    click(R.id.fft);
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
    service.setStartTime(System.currentTimeMillis() - 61_000);
    runFor(500);
    assertFalse(service.isRecording());
    assertEquals(SpectrumProActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
