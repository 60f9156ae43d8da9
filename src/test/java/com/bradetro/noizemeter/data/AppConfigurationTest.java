/*
 * Checks that a directly built FirebaseAppConfigRepository, read synchronously through
 * blockingGet, emits an AppConfig equal to one built from the eight fixed values below.
 */
package com.bradetro.noizemeter.data;

import static org.junit.Assert.assertEquals;

import com.bradetro.noizemeter.data.config.AppConfig;
import com.bradetro.noizemeter.data.config.FirebaseAppConfigRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {

  @Test
  public void emitsTheValuesOfTheDefaultsFile() {
    AppConfig config = new FirebaseAppConfigRepository().getConfiguration().blockingGet();
    assertEquals(new AppConfig(60, 3, 5, 60, 315360000000L, 1767225600000L, 5, 3), config);
  }
}
