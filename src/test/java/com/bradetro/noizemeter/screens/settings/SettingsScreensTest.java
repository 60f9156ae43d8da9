/*
 * Drives the settings screen and the screens it opens under Robolectric, checking what each row
 * stores in LocalStorage and which activity it starts. Each test builds activities with setup()
 * and idles the main looper so posted work has run before anything is asserted. next() follows a
 * started intent into the next screen by building that screen from the very intent the previous
 * one sent. The IO scheduler is swapped for a trampoline before each test and restored after, so
 * storage writes finish on the test thread before the tests read them back.
 */
package com.bradetro.noizemeter.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.bradetro.noizemeter.R;
import com.bradetro.noizemeter.app.App;
import com.bradetro.noizemeter.data.database.LocalStorage;
import com.bradetro.noizemeter.screens.help.HelpActivity;
import com.bradetro.noizemeter.screens.purchase.PurchaseActivity;
import com.bradetro.noizemeter.screens.responseTime.ResponseTime;
import com.bradetro.noizemeter.screens.responseTime.ResponseTimeActivity;
import com.bradetro.noizemeter.screens.volumeLevel.VolumeLevelActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Settings, response time, help and the noise-level page, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The product id the purchase rows must pass to PurchaseActivity, and the key under which the
     * purchased flag is read back afterwards.
     */
    private static final String SKU = "com.dbmeterpro.spectrumanalyzerpro";

    @Before
    public void storageOnTestThread() {
        // Work scheduled on Schedulers.io() then runs at once on the calling thread, so a storage
        // write is done once the click or idle() that caused it returns; otherwise the reads below
        // could run before the writes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Drops the scheduler override so it cannot leak into other test classes in the same JVM.
        RxJavaPlugins.reset();
    }

    private static LocalStorage storage() {
        // The same storage object the activities use, reached through the application Robolectric
        // creates for the test.
        return ((App) RuntimeEnvironment.getApplication()).getStorage();
    }

    private static void idle() {
        // Runs every task queued on the main looper; tests call it after each action whose effect
        // is posted rather than done inline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity also removes the intent from the recorded queue, so a second call
        // sees the next start; building the target from this intent delivers its extras as in the
        // app.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void clickBackArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Toolbar shows its navigation arrow as an ImageButton child, so clicking each ImageButton
        // child presses the arrow, and the screen is expected to call finish() in response.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesAreStoredAndShownOnANewStart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        Switch autoplay = settings.findViewById(R.id.autoplaySwitch);
        Switch autorotate = settings.findViewById(R.id.autorotateSwitch);
        // Defaults on a fresh start: autoplay off, autorotate on.
        assertFalse(autoplay.isChecked());
        assertTrue(autorotate.isChecked());

        // Each click toggles its switch once, so the stored values become the opposite of the
        // defaults.
        autoplay.performClick();
        autorotate.performClick();
        idle();
        assertTrue(storage().getAutoPlay());
        assertFalse(storage().getAutoRotate());

        // A second instance can only show the toggled state if it read it back from storage.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertTrue(((Switch) again.findViewById(R.id.autoplaySwitch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.autorotateSwitch)).isChecked());
    }

    @Test
    public void responseTimeCardIsStoredCheckedAloneAndShownInSettings() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        TextView response = controller.get().findViewById(R.id.response);
        // The text shown before any response time has been chosen.
        assertEquals("200ms", response.getText().toString());

        response.performClick();
        ResponseTimeActivity responseTime = next(controller.get(), ResponseTimeActivity.class);
        idle();
        // The 400 ms card, which must be stored as ResponseTime.XSLOW.
        responseTime.findViewById(R.id.card400).performClick();
        idle();
        assertEquals(ResponseTime.XSLOW, storage().getResponseTime());
        // Counts the check marks over all seven cards; only the chosen one, xSlow, may be visible.
        int visible = 0;
        for (int id : new int[] {R.id.xxFast, R.id.xFast, R.id.fast, R.id.slow, R.id.xSlow, R.id.xxSlow, R.id.xxxSlow}) {
            if (responseTime.findViewById(id).getVisibility() == View.VISIBLE) visible++;
        }
        assertEquals(1, visible);
        assertEquals(View.VISIBLE, responseTime.findViewById(R.id.xSlow).getVisibility());
        clickBackArrow(responseTime);

        // Pausing and resuming makes the settings screen reread the stored value, so the same
        // TextView changes from 200ms to 400ms.
        controller.pause().resume();
        idle();
        assertEquals("400ms", response.getText().toString());
    }

    @Test
    public void helpAndNoiseLevelPagesOpenAndTheirBackArrowFinishesThem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.help).performClick();
        clickBackArrow(next(settings, HelpActivity.class));

        // VolumeLevelActivity is built directly here rather than opened from a settings row.
        clickBackArrow(Robolectric.buildActivity(VolumeLevelActivity.class).setup().get());
    }

    @Test
    public void rateRowOpensTheStorePageAndFeedbackRowTheMessageCenter() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rate).performClick();
        // The first tap, before activities are checked, only records the store intent without
        // resolving it.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dbmeter.spectrumanalyzer"), store.getData());
        // Without an app for the store link, the tap opens nothing and the screen stays.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rate).performClick();
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.feedback).performClick();
        // Opening feedback shows the message center, which writes one line under this tag; a count
        // of exactly one shows it was shown once.
        assertEquals(1, ShadowLog.getLogsForTag("Apptentive").size());
    }

    @Test
    public void unpaidRestoreAndBuyRowsStartThePurchaseOfTheSkuAndStoreNothing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // Both rows start the same purchase flow, so each goes through the same checks.
        for (int row : new int[] {R.id.restorePurchases, R.id.buyNoizeMeter}) {
            settings.findViewById(row).performClick();
            idle();
            // The flow is started for a result, so it is found with
            // getNextStartedActivityForResult instead of getNextStartedActivity.
            ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(PurchaseActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(SKU, started.intent.getStringExtra("com.dbmeter.spectrumanalyzer_EXTRA_PURCHASE_SKU"));

            PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, started.intent).setup().get();
            idle();
            // Hands the purchase screen's result back to settings as onActivityResult would; the
            // BillingClient in this build ends each flow cancelled, so the purchased flag must
            // stay false.
            shadowOf(settings).receiveResult(started.intent, shadowOf(purchase).getResultCode(),
                    shadowOf(purchase).getResultIntent());
            idle();
            assertFalse(storage().getPurchased(SKU));
        }
    }
}
