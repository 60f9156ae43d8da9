/*
 * Checks RecordFileStorage, which keeps each record as a .wav, a .pcm and a .json file under
 * filesDir/records. The first test saves one record, then finds it through the list, the details
 * lookup and the file getters, checks the WAV header and data, and deletes it. The second saves
 * two records with the same timestamp and checks that they stay apart. It also checks that
 * deleting a record spares files whose base name merely extends its own.
 */
package com.bradetro.noizemeter.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.bradetro.noizemeter.data.location.Location;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordFileStorageTest {

  @Test
  public void savesWavPcmAndJsonAndFindsAndDeletesThem() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File records = new File(context.getFilesDir(), "records");
    RecordFileStorage storage = new RecordFileStorage(context);
    // Eight bytes make four little-endian 16-bit samples: 1, 2, 3 and 4.
    byte[] pcm = new byte[] {1, 0, 2, 0, 3, 0, 4, 0};
    File data = new File(context.getCacheDir(), "data.pcm");
    Files.write(data.toPath(), pcm);

    // Name, id, file path and seed are passed as empty strings, so saveRecord must fill them in.
    storage.saveRecord(data, new Record(70, 90, 65, 12, new Date(), new Location(52.5, 13.4),
        "", "", "", "", ""));

    List<String> names = Arrays.asList(records.list());
    assertEquals(3, names.size());
    assertTrue(names.stream().anyMatch(n -> n.endsWith(".wav")));
    assertTrue(names.stream().anyMatch(n -> n.endsWith(".pcm")));
    assertTrue(names.stream().anyMatch(n -> n.endsWith(".json")));

    List<Record> list = storage.getRecordList();
    assertEquals(1, list.size());
    Record saved = list.get(0);
    assertEquals(90, saved.getMax());
    assertTrue("a blank name falls back to the date", !saved.getName().isEmpty());
    assertTrue(saved.getMapUrl().contains("52.5,13.4"));
    // Looking the record up by its id returns the same record as the list.
    assertEquals(saved, storage.getRecordDetails(saved.getId()));

    File wav = storage.getRecordFile(saved.getId());
    assertEquals(saved.getFileUri(), wav.getPath());
    byte[] wavBytes = Files.readAllBytes(wav.toPath());
    assertEquals("RIFF", new String(wavBytes, 0, 4, "US-ASCII"));
    // The PCM bytes end the WAV unchanged, so the header sits only before them.
    assertArrayEquals(pcm, Arrays.copyOfRange(wavBytes, wavBytes.length - pcm.length, wavBytes.length));
    assertArrayEquals(pcm, Files.readAllBytes(storage.getRecordPcmFile(saved.getId()).toPath()));

    storage.deleteRecord(saved.getId());
    // Deletion removes all three files, leaving the directory empty.
    assertEquals(0, records.list().length);
    assertTrue(storage.getRecordList().isEmpty());
  }

  /** Records of the same minute, and records whose seed is a prefix of another's, stay apart. */
  @Test
  public void recordsKeepApartBySeed() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File dir = new File(context.getFilesDir(), "records");
    RecordFileStorage storage = new RecordFileStorage(context);
    File data = new File(context.getCacheDir(), "data.pcm");
    Files.write(data.toPath(), new byte[100]);
    // Both records share one Date, so their ids cannot rely on the timestamp alone.
    Date minute = new Date();
    storage.saveRecord(data, new Record(1, 1, 1, 1, minute, Location.Companion.getNO_LOCATION(), "", "", "", "", ""));
    storage.saveRecord(data, new Record(2, 2, 2, 2, minute, Location.Companion.getNO_LOCATION(), "", "", "", "", ""));
    List<Record> records = storage.getRecordList();
    assertNotEquals(records.get(0).getId(), records.get(1).getId());
    for (Record record : records) {
      // Each id leads back to its own record, whose durations differ (1 and 2).
      assertEquals(record.getDuration(), storage.getRecordDetails(record.getId()).getDuration());
    }

    // A record whose base name is the first one's plus a digit.
    Record a = records.get(0);
    // The base name of a's files, without the extension.
    String base = storage.getRecordFile(a.getId()).getName().replace(".wav", "");
    Files.copy(new File(dir, base + ".wav").toPath(), new File(dir, base + "0.wav").toPath());
    Files.copy(new File(dir, base + ".pcm").toPath(), new File(dir, base + "0.pcm").toPath());
    // Record b's seed and file path are a's with "0" appended, so its base name starts with a's.
    Record b = new Record(9, 9, 9, 9, a.getTimestamp(), a.getLocation(), "", "b", "b-id",
        new File(dir, base + "0.wav").getPath(), a.getRandomSeed() + "0");
    // b's .json is written by hand with Gson, next to the copied .wav and .pcm.
    Files.write(new File(dir, base + "0.json").toPath(), new Gson().toJson(b).getBytes());

    // Deleting a must match its base name exactly; matching by prefix would also remove b's three
    // files.
    storage.deleteRecord(a.getId());
    assertFalse(new File(dir, base + ".wav").exists());
    for (String ext : new String[] {"0.wav", "0.pcm", "0.json"}) {
      assertTrue(new File(dir, base + ext).exists());
    }
  }
}
