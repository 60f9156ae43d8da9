/*
 * Base class for tests that drive the app's screens under Robolectric. Before each test it lets
 * Robolectric bind real services and grants the audio, location and storage permissions. launch
 * starts the launcher activity and keeps it in activity, which click, text and number read, so
 * launch must come first. runFor advances wall time and the main looper's clock together, so both
 * background threads and posted work make progress.
 */
package com.bradetro.noizemeter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.utils.AudioRecordService;
import com.bradetro.noizemeter.utils.LocalBinder;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** Starts the app as a user would and lets its threads and main looper run (not a test itself). */
public abstract class ScreenHarness {
  protected Application app;
  protected ActivityController<? extends Activity> controller;
  protected Activity activity;

  @Before
  public void grantAndBindRealServices() {
    // AudioRecordService is bound for real, so the screens get its LocalBinder.
    System.setProperty("robolectric.bindRealServices", "true");
    app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @After
  public void unbindRealServices() {
    // Cleared after each test so that later tests in the same JVM do not inherit real service
    // binding.
    System.clearProperty("robolectric.bindRealServices");
  }

  /** Starts the activity that the manifest's launcher intent names. */
  protected Activity launch() throws Exception {
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> main =
        Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
    controller = Robolectric.buildActivity(main, launcher).setup();
    activity = controller.get();
    runFor(300);
    return activity;
  }

  /** Lets real time and the main looper's clock advance together. */
  protected static void runFor(long millis) throws InterruptedException {
    // The loop steps in 10 ms, so a duration is rounded up to the next multiple: runFor(15) sleeps
    // and idles twice, 20 ms in all.
    for (long t = 0; t < millis; t += 10) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
  }

  /** The microphone hears a sine of the given frequency (0..1 of full scale). */
  protected static void feedTone(double hertz, double amplitude) {
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      long n;

      @Override
      public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++, n++) {
          // n keeps counting across reads, so the sine continues without a phase jump. At 44100
          // samples per second and amplitude 0.5, the peak is 0.5 * 32767, truncated to 16383.
          buffer[offset + i] = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * hertz * n / 44100));
        }
        return size;
      }
    });
  }

  /** The AudioRecordService the screens are bound to (bound here too, through its LocalBinder). */
  protected AudioRecordService recordService() throws Exception {
    IBinder[] binder = new IBinder[1];
    app.bindService(new Intent(app, AudioRecordService.class), new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        binder[0] = service;
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {}
    }, Context.BIND_AUTO_CREATE);
    // Gives the bind time to connect through the main looper; until it does, binder[0] stays null.
    runFor(50);
    // LocalBinder's private field is read by reflection; if the binder is still null, get throws
    // NullPointerException.
    Field service = LocalBinder.class.getDeclaredField("service");
    service.setAccessible(true);
    return (AudioRecordService) service.get(binder[0]);
  }

  protected void click(int id) throws InterruptedException {
    activity.findViewById(id).performClick();
    runFor(300);
  }

  protected String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  protected int number(int id) {
    // Keeps the leading digits and minus signs and cuts from the first other character, so "72 dB"
    // gives 72 and "-5dB" gives -5. Text that starts with any other character leaves "", and
    // parseInt throws.
    return Integer.parseInt(text(id).replaceAll("[^0-9-].*", ""));
  }
}
