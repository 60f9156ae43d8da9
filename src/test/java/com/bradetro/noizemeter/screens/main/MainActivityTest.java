/*
 * Launches through the harness and checks that the app's component exists, that AudioRecordService
 * is the next started service, and that MainActivity's container holds HomeFragment in the default
 * portrait layout.
 */
package com.bradetro.noizemeter.screens.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.ScreenHarness;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.screens.home.HomeFragment;
import com.bradetro.noizemeter.utils.AudioRecordService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenHarness {
  @Test
  public void launcherStartsAppThenMainActivityWithHomeInPortrait() throws Exception {
    MainActivity main = (MainActivity) launch();

    assertNotNull(((App) app).getComponent());
    // getNextStartedService takes the oldest start request the shadow recorded.
    assertEquals(AudioRecordService.class.getName(),
        shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
  }
}
