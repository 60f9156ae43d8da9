/*
 * Shows the rate dialog in a bare AppCompatActivity and drives its buttons, checking the flags
 * LocalStorage keeps and what starts afterwards. showRateDialog runs before each test, so every
 * test begins with the dialog on screen. submit picks a star with synthesized touches and presses
 * submit. It then checks the app is marked rated and presses submit again in the SubmitFragment
 * that follows.
 */
package com.bradetro.noizemeter.screens;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.rate.RateFragment;
import com.bradetro.noizemeter.screens.rate.SubmitFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The rate prompt: cancel, and submit with a high or a low star count. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
  private AppCompatActivity host;
  private RateFragment rate;

  @Before
  public void showRateDialog() {
    host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    rate = RateFragment.Companion.create();
    rate.show(host.getSupportFragmentManager(), null);
    // Draining the main looper runs the pending show transaction, so rate.getView() has a view
    // before any tap.
    shadowOf(getMainLooper()).idle();
  }

  private static LocalStorage storage() {
    return ((App) RuntimeEnvironment.getApplication()).getComponent().storage();
  }

  /** Taps the given star (1-5) in the rate dialog, then submit, then submit in the next dialog. */
  private void submit(int star) {
    View bar = rate.getView().findViewById(R.id.ratingBar);
    // Aims at the centre of the chosen star, taking the five stars as equal fifths of the bar: on
    // a 500 px bar, star 4 gives 500 × 3.5 / 5 = 350.
    float x = bar.getWidth() * (star - 0.5f) / 5;
    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    rate.getView().findViewById(R.id.submit).performClick();
    shadowOf(getMainLooper()).idle();
    assertTrue(storage().getAppHasBeenRated());
    // The submit dialog is taken as the first fragment left in the manager after the rate dialog's
    // submit.
    Fragment next = host.getSupportFragmentManager().getFragments().get(0);
    assertTrue(next instanceof SubmitFragment);
    next.getView().findViewById(R.id.submit).performClick();
    shadowOf(getMainLooper()).idle();
  }

  @Test
  public void cancelMarksShownButNotRated() {
    rate.getView().findViewById(R.id.cancelSbm).performClick();
    assertTrue(storage().getRateDialogHadBeenShown());
    assertFalse(storage().getAppHasBeenRated());
  }

  @Test
  public void fourStarsOpenTheStorePage() {
    submit(4);
    Intent store = shadowOf(host).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.dbmeter.spectrumanalyzer", store.getDataString());
  }

  @Test
  public void fourStarsWithoutAStoreAppOnlyCloseTheDialog() {
    // With checkActivities on, the shadow refuses to start intents that no activity resolves, so
    // the store intent finds no target.
    shadowOf(host.getApplication()).checkActivities(true);
    submit(4);
    assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
  }

  @Test
  public void threeStarsAskForFeedback() {
    submit(3);
    assertNull(shadowOf(host).getNextStartedActivity());
    // Three stars start nothing, and the feedback path is seen only through log lines under the
    // Apptentive tag.
    assertFalse(ShadowLog.getLogsForTag("Apptentive").isEmpty());
  }
}
