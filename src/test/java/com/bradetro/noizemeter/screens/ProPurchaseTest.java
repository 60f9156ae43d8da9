/*
 * Drives the pro pages, PurchaseActivity and PopUpProActivity. The io scheduler is replaced by
 * trampoline, so io work runs inline on the calling thread and finishes before the assertions.
 * After each test, reset restores the RxJava hooks and calls BillingClient.clearForTest. Without
 * ownForTest, buying ends canceled with nothing stored. With ownForTest, the pro page stores the
 * purchase and thanks the user.
 */
package com.bradetro.noizemeter.screens;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.popUpPro.PopUpProActivity;
import com.bradetro.noizemeter.screens.pro.noisemeter.NoisemeterProActivity;
import com.bradetro.noizemeter.screens.pro.spectrum.SpectrumProActivity;
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Pro pages, the purchase flow against the unpaid billing stand-in, and the premium popup. */
@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {
  /**
   * The SKU the pro pages buy, which both the purchase flow and the storage checks use.
   */
  private static final String SKU = "com.dbmeterpro.spectrumanalyzerpro";

  @Before
  public void ioInline() {
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void reset() {
    RxJavaPlugins.reset();
    // Clears the test ownership so that a SKU owned in one test is not owned in the next.
    BillingClient.clearForTest();
  }

  private static LocalStorage storage() {
    return ((App) RuntimeEnvironment.getApplication()).getComponent().storage();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void unpaidProPageBuysThroughPurchaseActivityWhichEndsWithoutPurchase() {
    NoisemeterProActivity pro = Robolectric.buildActivity(NoisemeterProActivity.class).setup().get();
    // Runs the tasks posted to the main looper during setup, so the button text is set before it
    // is read.
    shadowOf(getMainLooper()).idle();
    assertEquals(pro.getString(R.string.buy), text(pro, R.id.btnBuy));

    pro.findViewById(R.id.btnBuy).performClick();
    // The click starts PurchaseActivity for a result; the started intent is captured here, not
    // run.
    Intent intent = shadowOf(pro).getNextStartedActivityForResult().intent;
    assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(SKU, intent.getStringExtra("com.dbmeter.spectrumanalyzer_EXTRA_PURCHASE_SKU"));

    // Builds PurchaseActivity from the captured intent, just as the system would start it.
    PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
    shadowOf(getMainLooper()).idle();
    assertTrue(purchase.isFinishing());
    // With the SKU not owned, the flow finishes with RESULT_CANCELED and stores no purchase.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
    assertFalse(storage().getPurchased(SKU));
  }

  @Test
  public void ownedPurchaseIsStoredAndThanked() {
    // Ownership is set before the activity is built, so the activity's billing query sees the SKU
    // as owned.
    BillingClient.ownForTest(SKU);
    SpectrumProActivity pro = Robolectric.buildActivity(SpectrumProActivity.class).setup().get();
    shadowOf(getMainLooper()).idle();
    assertTrue(storage().getPurchased(SKU));
    assertEquals(pro.getString(R.string.thank_you), text(pro, R.id.description));
    assertEquals(pro.getString(R.string.pro_enabled), text(pro, R.id.btnBuy));
  }

  @Test
  public void premiumPopupStrikesTheOldPriceCountsDownTheDiscountAndClearsShowPremium() throws InterruptedException {
    ActivityController<PopUpProActivity> popup = Robolectric.buildActivity(PopUpProActivity.class).setup();
    TextView oldPrice = popup.get().findViewById(R.id.oldPrice);
    // Checks only the strike-through bit of the paint flags, so other flags do not matter.
    assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    TextView timer = popup.get().findViewById(R.id.discountTimer);
    // The countdown ticks on the computation scheduler and arrives through the main looper.
    for (int i = 0; i < 200 && timer.getText().length() == 0; i++) {
      // The loop waits at most 200 × 10 ms, 2 s, for the first tick to fill the timer.
      Thread.sleep(10);
      shadowOf(getMainLooper()).idle();
    }
    // At least two digits, a colon, then two digits, such as "05:42" or "123:04".
    assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d{2,}:\\d{2}"));
    assertEquals(View.VISIBLE, timer.getVisibility());
    // Opening the popup is enough to clear the show-premium flag.
    assertFalse(storage().getIsShowPremium());
    popup.pause();
  }
}
