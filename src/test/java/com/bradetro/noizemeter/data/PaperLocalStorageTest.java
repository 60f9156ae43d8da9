/*
 * Checks PaperLocalStorage in two steps. The first test checks the values a fresh instance reads
 * before anything is stored. The second sets every setting, then reads each one back through a new
 * instance, which proves the values live in storage rather than in the object. It also checks that
 * clearDatabase removes them.
 */
package com.bradetro.noizemeter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.data.database.PaperLocalStorage;
import com.bradetro.noizemeter.screens.chart.FftPeak;
import com.bradetro.noizemeter.screens.responseTime.ResponseTime;
import com.bradetro.noizemeter.utils.record.FftSize;
import com.bradetro.noizemeter.utils.record.FftWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaperLocalStorageTest {

  @Test
  public void startsWithTheDefaultsTheRecorderAssumes() {
    // Nothing has been stored yet, so each getter returns its default.
    LocalStorage storage = new PaperLocalStorage();
    assertEquals(FftWindow.Rectangle, storage.getWindow());
    assertEquals(FftSize.SMALL, storage.getBufferSize());
    assertEquals(0, storage.getCalibrationUnit());
    assertEquals(0, storage.getSpectrumClick());
    assertTrue(storage.getIsShowPremium());
    // A SKU that was never set reads as not purchased.
    assertFalse(storage.getPurchased("com.dbmeterpro.spectrumanalyzerpro"));
  }

  @Test
  public void keepsEachSettingAcrossANewInstance() {
    LocalStorage storage = new PaperLocalStorage();
    storage.setIsPurchased("sku.a", true);
    storage.setAutoRotate(false);
    storage.setAutoPlay(true);
    storage.setLogarithmic(true);
    storage.setWindow(FftWindow.Blackman);
    storage.setBufferSize(FftSize.LARGE);
    storage.setResponseTime(ResponseTime.XXXSLOW);
    storage.setPeak(FftPeak.LINE);
    storage.setIsSpectrumProHadBeenShown(true);
    storage.setIsNoizemeterProHadBeenShown(true);
    // A negative calibration is stored and returned unchanged.
    storage.setCalibrationUnit(-12);
    storage.setIsHintShown(true);
    storage.saveSpectrumClick(4);
    storage.setRateDialogHadBeenShown(true);
    storage.setAppHasBeenRated(true);
    storage.setStartCount(7);
    storage.setIsShowPremium(false);

    // A second instance holds no state of its own, so whatever it reads came back from storage.
    LocalStorage again = new PaperLocalStorage();
    assertTrue(again.getPurchased("sku.a"));
    // Purchases are kept per SKU: setting sku.a leaves sku.b false.
    assertFalse(again.getPurchased("sku.b"));
    assertFalse(again.getAutoRotate());
    assertTrue(again.getAutoPlay());
    assertTrue(again.isLogarithmic());
    assertEquals(FftWindow.Blackman, again.getWindow());
    assertEquals(FftSize.LARGE, again.getBufferSize());
    assertEquals(ResponseTime.XXXSLOW, again.getResponseTime());
    assertEquals(FftPeak.LINE, again.getPeak());
    assertTrue(again.getIsSpectrumProHadBeenShown());
    assertTrue(again.getIsNoizemeterProHadBeenShown());
    assertEquals(-12, again.getCalibrationUnit());
    assertTrue(again.getIsHintShown());
    assertEquals(4, again.getSpectrumClick());
    assertTrue(again.getRateDialogHadBeenShown());
    assertTrue(again.getAppHasBeenRated());
    assertEquals(7, again.getStartCount());
    assertFalse(again.getIsShowPremium());

    // Clearing through one instance is checked through a third, new instance, so the removal
    // reached storage.
    again.clearDatabase();
    assertFalse(new PaperLocalStorage().getPurchased("sku.a"));
  }
}
