/*
 * Runs MainActivity without the landscape qualifier, where Home holds the sound-level readouts,
 * and drives it through the ScreenHarness helpers. Tests cover recording a fed tone, swapping and
 * resetting readouts, the weighting cycle and its free-tap gate, and restoring a purchase in
 * Settings. They also cover saving a named record with a location fix, the free-time limit, when
 * the rate dialog appears on start, and the first-run hints. The After method clears billing
 * ownership so a purchase set for one test does not lift gates in another.
 */
package com.bradetro.noizemeter.screens.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.ScreenHarness;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.data.Record;
import com.bradetro.noizemeter.data.RecordFileStorage;
import com.bradetro.noizemeter.screens.main.MainActivity;
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity;
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity;
import com.bradetro.noizemeter.screens.rate.RateFragment;
import com.bradetro.noizemeter.screens.settings.SettingsActivity;
import com.bradetro.noizemeter.utils.AudioRecordService;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import me.toptas.fancyshowcase.FancyShowCaseView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ScreenHarness {
  @After
  public void ownNothing() {
    BillingClient.clearForTest();
  }

  private String[] readouts() {
    // Snapshot in the order peak, avg, max, timer, description, for comparing readouts before and
    // after a wait.
    return new String[] {text(R.id.peakValue), text(R.id.avgValue), text(R.id.maxValue), text(R.id.timer),
        text(R.id.volumeLevelDescription)};
  }

  private void assertProOrPremiumOpened() {
    Intent next = shadowOf(activity).getNextStartedActivity();
    String opened = next.getComponent().getClassName();
    // Either Pro screen counts.
    assertTrue(opened, Arrays.asList(NoisemeterProActivity.class.getName(), PopUpProActivity.class.getName())
        .contains(opened));
  }

  @Test
  public void recordingOnAToneRaisesTheReadoutsStopFreezesThemAndTapsSwapAndReset() throws Exception {
    feedTone(1017, 0.5);
    launch();
    assertEquals("0", text(R.id.peakValue));

    click(R.id.recordBtn);
    runFor(2500);
    assertTrue(text(R.id.peakValue), number(R.id.peakValue) > 40);
    assertTrue(number(R.id.avgValue) > 40);
    assertTrue(number(R.id.maxValue) >= number(R.id.peakValue));
    // After 2.5 s the timer shows 0:02 to 0:59, as minutes and two-digit seconds.
    assertTrue(text(R.id.timer), text(R.id.timer).matches("0:0[2-9]|0:[1-5][0-9]"));
    assertFalse(text(R.id.volumeLevelDescription).isEmpty());

    click(R.id.recordBtn);
    String[] stopped = readouts();
    // A further second with the tone still fed must leave every readout unchanged.
    runFor(1000);
    assertArrayEquals(stopped, readouts());

    // Tapping the peak value swaps peak and average, both values and labels.
    click(R.id.peakValue);
    assertEquals(stopped[1], text(R.id.peakValue));
    assertEquals(app.getString(R.string.label_avg), text(R.id.peakLabel));
    assertEquals(stopped[0], text(R.id.avgValue));
    assertEquals(app.getString(R.string.label_peak), text(R.id.avgLabel));
    // Tapping max resets it to 0.
    click(R.id.maxValue);
    assertEquals("0", text(R.id.maxValue));
  }

  @Test
  public void weightingCyclesAndPastTheFreeTapsAnUnpaidUserGetsProOrPremium() throws Exception {
    launch();
    assertEquals("dB-A", text(R.id.weighingType));
    // Four taps walk B, C, Z and back to A with nothing started, so four taps are free.
    for (String next : new String[] {"dB-B", "dB-C", "dB-Z", "dB-A"}) {
      click(R.id.weighingType);
      assertEquals(next, text(R.id.weighingType));
      assertNull(shadowOf(activity).getNextStartedActivity());
    }
    // The fifth tap still advances the label but also opens a Pro screen.
    click(R.id.weighingType);
    assertEquals("dB-B", text(R.id.weighingType));
    assertProOrPremiumOpened();
  }

  @Test
  public void purchaseRestoredInSettingsIsStoredAndLiftsTheWeightingGate() throws Exception {
    String sku = "com.dbmeterpro.spectrumanalyzerpro";
    BillingClient.ownForTest(sku);
    launch();
    click(R.id.settings);
    // Home is paused while Settings runs, as it would be behind a started activity.
    controller.pause();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    settings.findViewById(R.id.restorePurchases).performClick();
    runFor(300);
    // Restoring an owned purchase starts no activity; a dialog with an OK button confirms it
    // instead.
    assertNull(shadowOf(settings).getNextStartedActivity());
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
    assertTrue(((App) app).getStorage().getPurchased(sku));
    settings.finish();

    controller.resume();
    runFor(300);
    // Six taps from A give B, C, Z, A, B, C; ending on dB-C with nothing started shows the gate is
    // lifted.
    for (int i = 0; i < 6; i++) click(R.id.weighingType);
    assertEquals("dB-C", text(R.id.weighingType));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void saveWritesTheNamedRecordAndPastTheFreeCountOpensProOrPremium() throws Exception {
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(48.85);
    here.setLongitude(2.35);
    LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // GPS is enabled and a fix at 48.85, 2.35 is simulated so the save can attach a location.
    shadowOf(locations).simulateLocation(here);
    feedTone(1017, 0.5);
    launch();
    // A save tapped with nothing recorded is not resumed when Home binds the recorder again.
    click(R.id.saveRecord);
    click(R.id.recordBtn);
    AudioRecordService service = recordService();
    runFor(500);
    // The recording carries on across the pause and resume, yet no record file appears.
    controller.pause().resume();
    runFor(1000);
    assertTrue(service.isRecording());
    assertTrue(new RecordFileStorage(app).getRecordList().isEmpty());

    // A long press opens the naming dialog before anything is saved.
    activity.findViewById(R.id.saveRecord).performLongClick();
    runFor(300);
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    dialog.getInputEditText().setText("Street");
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    runFor(1000);

    RecordFileStorage storage = new RecordFileStorage(app);
    List<Record> records = storage.getRecordList();
    assertEquals(1, records.size());
    Record saved = records.get(0);
    assertEquals("Street", saved.getName());
    // Levels above 40 dB and at least 1 s of duration, from the fed tone.
    assertTrue(saved.getMax() > 40 && saved.getAvg() > 40 && saved.getDuration() >= 1);
    assertEquals(48.85, saved.getLocation().getLatitude(), 1e-6);
    // A standard WAV header is 44 bytes, so a longer file holds audio samples.
    assertTrue(new File(saved.getFileUri()).length() > 44);
    assertTrue("location updates end with the fix", shadowOf(locations).getLocationUpdateListeners().isEmpty());

    // Two more records reach the free count (3); the next save opens a Pro screen instead.
    File pcm = new File(app.getFilesDir(), "other.pcm");
    try (FileOutputStream out = new FileOutputStream(pcm)) {
      out.write(new byte[882]);
    }
    for (int i = 0; i < 2; i++) {
      // Written straight through storage to reach the free count without recording.
      storage.saveRecord(pcm, new Record(50, 60, 55, 1, new Date(), saved.getLocation(), "", "", "", "", ""));
    }
    click(R.id.recordBtn);
    runFor(1200);
    click(R.id.saveRecord);
    runFor(500);
    assertProOrPremiumOpened();
    // The blocked save writes nothing, so the count stays at 3.
    assertEquals(3, storage.getRecordList().size());
  }

  @Test
  public void pastTheFreeSecondsAnUnpaidRecordingStopsAndProOrPremiumOpens() throws Exception {
    feedTone(1017, 0.5);
    launch();
    click(R.id.recordBtn);
    AudioRecordService service = recordService();
    runFor(500);
    assertTrue(service.isRecording());
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Backdating the start by 61 s pushes elapsed time past the free seconds at once.
    service.setStartTime(System.currentTimeMillis() - 61_000);
    runFor(1000);
    assertFalse(service.isRecording());
    assertProOrPremiumOpened();
  }

  /** Starts the app anew (App.onCreate having counted startCount); the rate dialog Home showed, if any. */
  private RateFragment rateDialogOnStart(int startCount) throws Exception {
    // The previous activity is torn down so each start is a fresh launch.
    if (controller != null) controller.pause().stop().destroy();
    ((App) app).getComponent().storage().setStartCount(startCount);
    launch();
    // Returns the first RateFragment among the activity's fragments, or null when Home showed
    // none.
    return (RateFragment) ((MainActivity) activity).getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof RateFragment).findFirst().orElse(null);
  }

  @Test
  public void theRateDialogComesEveryRateCountStartsUntilRated() throws Exception {
    // With these stored counts the dialog appears at 3 and, after a cancel at 3, again at 6; once
    // rated, count 9 shows nothing.
    assertNull(rateDialogOnStart(2));
    rateDialogOnStart(3).getView().findViewById(R.id.cancelSbm).performClick();
    assertNull(rateDialogOnStart(4));
    assertNull(rateDialogOnStart(5));
    assertNotNull(rateDialogOnStart(6));
    ((App) app).getComponent().storage().setAppHasBeenRated(true);
    assertNull(rateDialogOnStart(9));
  }

  private FancyShowCaseView hint() {
    // Looks only at direct children of the content frame and returns the first hint view, or null.
    ViewGroup content = activity.findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof FancyShowCaseView) return (FancyShowCaseView) content.getChildAt(i);
    }
    return null;
  }

  @Test
  public void theFirstStartShowsEachHintOnceAndTheNextStartNone() throws Exception {
    launch();
    for (int title : new int[] {R.string.start_stop, R.string.save_record, R.string.record_list, R.string.max_value,
        R.string.graph}) {
      FancyShowCaseView hint = hint();
      // The hints come in this order, each title in the hint's first child; a click dismisses one
      // so the loop finds the next.
      assertEquals(app.getString(title), ((TextView) hint.getChildAt(0)).getText().toString());
      hint.performClick();
    }
    assertNull(hint());
    controller.pause().stop().destroy();
    launch();
    // A second launch shows none, so shown hints are remembered across starts.
    assertNull(hint());
  }
}
