package com.bradetro.noizemeter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import me.toptas.fancyshowcase.FancyShowCaseView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Starts the app in its host, Robolectric (not part of the normal test run: its name matches none of
 * surefire's test patterns). Run it with
 *   mvn -B -q test -Dtest=StartApp [-Dwav=tone.wav] [-Dpng=target/start.png]
 * It launches the manifest's launcher activity, presses Record, runs for a few seconds of app time,
 * prints every visible TextView (id and text) and writes a PNG of the window. The optional WAV
 * (16-bit mono 44.1 kHz PCM) feeds the microphone, looped; without it the microphone hears silence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ScreenHarness {
  @Test
  public void start() throws Exception {
    String wav = System.getProperty("wav", "");
    if (!wav.isEmpty()) {
      short[] samples = readWav(wav);
      ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
        int at;

        @Override
        public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
          for (int i = 0; i < size; i++, at = (at + 1) % samples.length) {
            buffer[offset + i] = samples[at];
          }
          return size;
        }
      });
    }
    launch();
    dismissHints();
    System.out.println("Started " + activity.getClass().getName() + (wav.isEmpty() ? " (silence)" : " hearing " + wav));
    View record = activity.findViewById(R.id.recordBtn);
    if (record == null) {
      record = activity.findViewById(R.id.recordButtonLand);
    }
    record.performClick();
    for (int second = 1; second <= 4; second++) {
      runFor(1000);
      System.out.println("-- after " + second + " s");
      print(activity.getWindow().getDecorView());
    }

    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File(System.getProperty("png", "target/start.png")).getAbsoluteFile();
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Wrote " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    record.performClick();
    runFor(100);
  }

  /** The first start shows the one-time hints; a tap dismisses each, as a user would. */
  private void dismissHints() throws InterruptedException {
    ViewGroup content = activity.findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof FancyShowCaseView) {
        content.getChildAt(i).performClick();
        runFor(100);
        i = -1;
      }
    }
  }

  private void print(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
      System.out.println(String.format("%-26s %s", id, ((TextView) view).getText()));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** The samples of a 16-bit mono 44.1 kHz PCM WAV file. */
  private static short[] readWav(String path) throws IOException {
    ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
    if (wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
      throw new IOException(path + " is not a WAV file");
    }
    for (int at = 12; at + 8 <= wav.limit(); at += 8 + ((wav.getInt(at + 4) + 1) & ~1)) {
      int id = wav.getInt(at);
      if (id == 0x20746d66 && (wav.getShort(at + 8) != 1 || wav.getShort(at + 10) != 1
          || wav.getInt(at + 12) != 44100 || wav.getShort(at + 22) != 16)) {
        throw new IOException(path + " is not 16-bit mono 44.1 kHz PCM");
      }
      if (id == 0x61746164) {
        int length = Math.min(wav.getInt(at + 4), wav.limit() - at - 8) / 2;
        short[] samples = new short[length];
        ((ByteBuffer) wav.position(at + 8)).slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        if (length == 0) {
          throw new IOException(path + " has no samples");
        }
        return samples;
      }
    }
    throw new IOException(path + " has no data chunk");
  }
}
