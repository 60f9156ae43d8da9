/*
 * Saves two records to RecordFileStorage and opens RecordsActivity. It checks row stats, playback
 * with its progress bar, swipe deletion, the details screen with sharing and map, and the heat map
 * screen. setUp sends IO work to the trampoline so storage calls finish inline, and computation
 * work to the ticks TestScheduler so progress timers move only when a test advances them; idle
 * steps the main looper. RecordPlayerService's binder is registered with the shadow so the
 * fragments bind to it, and the latest MediaPlayer created is captured as player.
 */
package com.bradetro.noizemeter.screens.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.data.Record;
import com.bradetro.noizemeter.data.RecordFileStorage;
import com.bradetro.noizemeter.data.location.Location;
import com.bradetro.noizemeter.screens.recordsMap.RecordsMapActivity;
import com.bradetro.noizemeter.utils.RecordPlayerService;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The records list, playback, details with sharing, and the heat map. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
  /**
   * Must match the app's provider authority for wavUri to equal the URIs the screens produce.
   */
  private static final String AUTHORITY = "com.dbmeterpro.dbmeter.fileprovider";
  /**
   * Installed as the computation scheduler; its clock moves only on advanceTimeBy.
   */
  private final TestScheduler ticks = new TestScheduler();
  private Application app;
  private RecordFileStorage storage;
  /**
   * Shadow of the latest MediaPlayer created, set by the create listener.
   */
  private ShadowMediaPlayer player;
  private RecordsActivity activity;
  private RecyclerView list;

  @Before
  public void setUp() throws Exception {
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    RxJavaPlugins.setComputationSchedulerHandler(s -> ticks);
    app = RuntimeEnvironment.getApplication();
    // FileProvider keeps its roots in a static cache, but each test has its own files dir.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    File pcm = new File(app.getCacheDir(), "take.pcm");
    try (FileOutputStream out = new FileOutputStream(pcm)) {
      out.write(new byte[8820]);
    }
    storage = new RecordFileStorage(app);
    storage.saveRecord(pcm, new Record(70, 3, 60, 10, new Date(), new Location(48.85, 2.35), "", "Paris", "", "", ""));
    storage.saveRecord(pcm, new Record(80, 2, 65, 75, new Date(), new Location(40.71, -74.0), "", "New York", "", "", ""));
    // Robolectric binds no real service: hand the fragments the service's own binder.
    ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
    RecordPlayerService service = Robolectric.buildService(RecordPlayerService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, RecordPlayerService.class), service.onBind(null));
    activity = Robolectric.buildActivity(RecordsActivity.class).setup().get();
    // idle(0) runs what is already posted, so the list has bound its rows.
    idle(0);
    list = activity.findViewById(R.id.recordList);
  }

  @After
  public void tearDown() {
    RxJavaPlugins.reset();
  }

  private void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private View row(int position) {
    // Only rows already laid out have a view holder.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private Record recordOf(View view) {
    String name = text(view, R.id.recordName);
    for (Record record : storage.getRecordList()) {
      if (record.getName().equals(name)) return record;
    }
    // Fails, naming the row, when no stored record has that name.
    throw new AssertionError(name);
  }

  private void assertStats(View view, Record record) {
    assertEquals("PEAK " + record.getPeak(), text(view, R.id.peakLabel));
    assertEquals("MAX " + record.getMax(), text(view, R.id.maxLabel));
    assertEquals("AVG " + record.getAvg(), text(view, R.id.avgLabel));
    // Any duration other than 10 s is expected to read 1:15.
    assertEquals(record.getDuration() == 10 ? "0:10" : "1:15", text(view, R.id.durationLabel));
  }

  private Uri wavUri(Record record) {
    return FileProvider.getUriForFile(app, AUTHORITY, new File(record.getFileUri()));
  }

  @Test
  public void listShowsRecordsAndPlaysOneWithMovingProgress() {
    assertEquals(2, list.getAdapter().getItemCount());
    assertNotEquals(recordOf(row(0)).getName(), recordOf(row(1)).getName());
    assertStats(row(0), recordOf(row(0)));
    assertStats(row(1), recordOf(row(1)));

    Record record = recordOf(row(0));
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, wavUri(record)),
        new ShadowMediaPlayer.MediaInfo(record.getDuration() * 1000, 0));
    row(0).findViewById(R.id.playButton).performClick();
    idle(2000);
    // Moves the computation clock so the progress update due on it runs.
    ticks.advanceTimeBy(100, TimeUnit.MILLISECONDS);
    idle(100);

    assertEquals(DataSource.toDataSource(app, wavUri(record)), player.getDataSource());
    assertTrue(player.isReallyPlaying());
    SeekBar seekBar = row(0).findViewById(R.id.seekBarRecord);
    assertEquals(View.VISIBLE, seekBar.getVisibility());
    // Progress is elapsed time over duration in percent: 2000 ms of a 10 s take gives 2000 / 100 =
    // 20, and of a 75 s take 2000 / 750 ≈ 3.
    assertEquals(Math.round(2000f / (record.getDuration() * 10)), seekBar.getProgress());

    // Played to the end, the same row plays again on the next tap.
    idle(record.getDuration() * 1000);
    assertFalse(player.isReallyPlaying());
    row(0).findViewById(R.id.playButton).performClick();
    idle(100);
    assertTrue(player.isReallyPlaying());
  }

  @Test
  public void rightSwipeRemovesTheRowAndItsFiles() {
    Record swiped = recordOf(row(0));
    // The record's files share a base name with .wav, .pcm and .json extensions.
    String base = new File(swiped.getFileUri()).getName().replace(".wav", "");
    View item = row(0);
    float y = item.getTop() + item.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    // A rightward drag of 290 px in 50 ms steps at the row's mid height; the first event is DOWN,
    // the last UP, the rest MOVE.
    float[] xs = {10, 40, 120, 200, 300};
    for (int i = 0; i < xs.length; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, action, xs[i], y, 0));
    }
    // Two seconds let the swipe animation and the removal finish.
    idle(2000);

    assertEquals(1, list.getAdapter().getItemCount());
    assertNotEquals(swiped.getName(), text(row(0), R.id.recordName));
    File dir = new File(app.getFilesDir(), "records");
    for (String ext : new String[] {".wav", ".pcm", ".json"}) {
      assertFalse(new File(dir, base + ext).exists());
    }
    // Three files remain, the other record's set.
    assertEquals(3, dir.list().length);
  }

  @Test
  public void rowOpensDetailsThatShareTheWav() {
    Record record = recordOf(row(1));
    row(1).performClick();
    idle(100);
    // Details open as the fragment in the activity's container.
    View details = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    assertEquals(record.getName(), text(details, R.id.recordName));
    assertStats(details, record);
    // This record has a location, so its map shows.
    assertEquals(View.VISIBLE, details.findViewById(R.id.map).getVisibility());

    Toolbar toolbar = details.findViewById(R.id.toolbar);
    // Share opens a dialog, and its export-audio choice sends the WAV.
    toolbar.getMenu().performIdentifierAction(R.id.share, 0);
    idle(100);
    ShadowDialog.getLatestDialog().findViewById(R.id.exportAudio).performClick();
    idle(100);

    Intent sent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    // The stream is the FileProvider URI of the record's WAV, not a file path.
    assertEquals(wavUri(record), sent.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void mapMenuShowsTheHeatMapOnTheFirstRecord() {
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    toolbar.getMenu().performIdentifierAction(R.id.actionMap, 0);
    // The map menu item starts RecordsMapActivity, which is then built from that intent.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(RecordsMapActivity.class.getName(), intent.getComponent().getClassName());

    RecordsMapActivity map = Robolectric.buildActivity(RecordsMapActivity.class, intent).setup().get();
    idle(100);
    GoogleMap googleMap = map.getMap();
    List<TileOverlayOptions> overlays = googleMap.getTileOverlays();
    assertEquals(1, overlays.size());
    TileProvider heat = overlays.get(0).getTileProvider();
    assertTrue(heat instanceof HeatmapTileProvider);
    Location first = storage.getRecordList().get(0).getLocation();
    CameraUpdate camera = googleMap.getCamera();
    assertEquals(first.getLatitude(), camera.target.latitude, 1e-9);
    assertEquals(first.getLongitude(), camera.target.longitude, 1e-9);
    // The camera centres on the first stored record at zoom 7.
    assertEquals(7f, camera.zoom, 0f);
    // Heat lies on the records' tiles at zoom 7 (Paris is tile 64,44; New York 37,48), not elsewhere.
    assertNotSame(TileProvider.NO_TILE, heat.getTile(64, 44, 7));
    assertNotSame(TileProvider.NO_TILE, heat.getTile(37, 48, 7));
    assertSame(TileProvider.NO_TILE, heat.getTile(100, 100, 7));
  }

  private static int imageOf(ImageView view) {
    // The resource id the drawable came from tells the play and stop icons apart.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void detailsWithoutLocationHideTheMapAndPlayStopSeekAndReturnToPlayOnCompletion() {
    storage.saveRecord(new File(app.getCacheDir(), "take.pcm"),
        new Record(60, 1, 50, 10, new Date(), Location.Companion.getNO_LOCATION(), "", "Nowhere", "", "", ""));
    // A new activity is built so the list includes the third, location-less record.
    activity = Robolectric.buildActivity(RecordsActivity.class).setup().get();
    idle(0);
    list = activity.findViewById(R.id.recordList);
    int position = 0;
    while (!text(row(position), R.id.recordName).equals("Nowhere")) position++;
    Record record = recordOf(row(position));
    // 10 000 ms is registered for this record, which the seek check below halves.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, wavUri(record)), new ShadowMediaPlayer.MediaInfo(10000, 0));
    row(position).performClick();
    idle(100);
    View details = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    assertEquals(View.GONE, details.findViewById(R.id.map).getVisibility());

    ImageView play = details.findViewById(R.id.playButton);
    SeekBar seekBar = details.findViewById(R.id.seekBarRecord);
    play.performClick();
    idle(100);
    assertTrue(player.isReallyPlaying());
    assertEquals(R.drawable.btn_stop_playing, imageOf(play));
    assertEquals(View.VISIBLE, seekBar.getVisibility());
    // A second tap stops playback and restores the play icon and the hidden seek bar.
    play.performClick();
    idle(100);
    assertFalse(player.isReallyPlaying());
    assertEquals(R.drawable.btn_play, imageOf(play));
    assertEquals(View.GONE, seekBar.getVisibility());

    play.performClick();
    idle(100);
    Bundle half = new Bundle();
    half.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 50);
    // The accessibility set-progress action moves the bar as a user would; 50 of 100 on a 10 000
    // ms take seeks to 5000 ms, within 100 ms.
    seekBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, half);
    idle(0);
    assertEquals(5000, player.getCurrentPositionRaw(), 100);
    // 5100 ms more carries playback past the end, and completion returns the button and bar to the
    // stopped state.
    idle(5100);
    assertFalse(player.isReallyPlaying());
    assertEquals(R.drawable.btn_play, imageOf(play));
    assertEquals(View.GONE, seekBar.getVisibility());
  }
}
