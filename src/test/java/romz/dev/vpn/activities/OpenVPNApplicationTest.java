/*
 * Checks under Robolectric that the application loads its config at start-up and that its app-open
 * ad manager shows a loaded ad once an activity comes to the foreground. The tests set the
 * manager's fields (ad, loadTimeMillis) directly and read back isShowing, isLoading and the ad.
 * FakeAd keeps the callback the manager gives it, so a test can end the ad by hand.
 */
package romz.dev.vpn.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNApplicationTest {

    private final OpenVPNApplication app = (OpenVPNApplication) RuntimeEnvironment.getApplication();

    /** An ad that records where it is shown. */
    static final class FakeAd extends AppOpenAd {
        /**
         * Kept so the test can dismiss the ad itself, as the second test does with
         * onAdDismissedFullScreenContent.
         */
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }

    @Test
    public void startUpLoadsConfigAndShowsAnAdWhenTheAppComesToTheForeground() {
        // The config must carry a "networks" array, the first list that Preferences.getNetwork
        // searches.
        assertNotNull(OpenVPNApplication.appConfig.getPreferences().optJSONArray("networks"));
        FakeAd ad = new FakeAd();
        app.adManager.ad = ad;
        // A load time of now keeps the ad inside its four-hour lifetime, so the manager counts it
        // as available.
        app.adManager.loadTimeMillis = System.currentTimeMillis();
        // Robolectric creates manifest providers only on demand: lifecycle-process's starts here.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.solnozo.fourinone.lifecycle-process");

        // setup() runs the activity to resumed, which makes it the application's current activity
        // and brings the process to the foreground.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertSame(login.get(), app.currentActivity);
        assertTrue(app.adManager.isShowing);
        assertNotNull(ad.shownOn);
        // Back to the background: the process lifecycle outlives this test's application.
        login.pause().stop().destroy();
        // ProcessLifecycleOwner dispatches its stop event only after a short delay; idling one
        // second lets it run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adManagerExpiresAdsAfterFourHoursAndShowsOneAtATime() {
        OpenVPNApplication.AppOpenAdManager manager = app.adManager;
        FakeAd ad = new FakeAd();
        manager.ad = ad;
        // Four hours is 14,400,000 ms; one second more than that is past the lifetime, so no ad is
        // available.
        manager.loadTimeMillis = System.currentTimeMillis() - 4 * 3_600_000L - 1000;
        assertFalse(manager.isAdAvailable());
        // Three hours old is inside the lifetime, so the same ad counts as available again.
        manager.loadTimeMillis = System.currentTimeMillis() - 3 * 3_600_000L;
        assertTrue(manager.isAdAvailable());

        // An array lets the lambda count calls while the local stays effectively final.
        final int[] completed = {0};
        OpenVPNApplication.AdFinishedCallback callback = () -> completed[0]++;
        Activity activity = Robolectric.buildActivity(LoginActivity.class).get();
        manager.showAdIfAvailable(activity, callback);
        assertTrue(manager.isShowing);
        assertSame(activity, ad.shownOn);
        // A second request while an ad shows neither shows it again nor calls the callback, so the
        // count stays 0.
        manager.showAdIfAvailable(activity, callback);
        assertEquals(0, completed[0]);

        // Dismissing clears the showing flag and the ad and calls the callback once.
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(manager.isShowing);
        assertNull(manager.ad);
        assertEquals(1, completed[0]);
        // No ad to give: the caller goes on at once and the failed load leaves nothing loading.
        manager.showAdIfAvailable(activity, callback);
        assertEquals(2, completed[0]);
        assertFalse(manager.isLoading);
    }
}
