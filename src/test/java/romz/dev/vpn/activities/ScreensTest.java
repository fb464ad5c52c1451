/*
 * Drives each screen under Robolectric and checks what it shows and which activity, service or
 * broadcast it starts. Connection state is changed through the static AppLog.updateState, then the
 * main looper is idled so the screens' listeners have run before the assertions. The default
 * shared preferences and the AppLog state are shared by all tests, so one test can leave state for
 * the next.
 */
package romz.dev.vpn.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnozo.fourinone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import romz.dev.vpn.service.SocksHttpService;
import romz.dev.vpn.service.TunnelVPNService;
import romz.dev.vpn.utils.AppLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application context reads string resources and reaches the local broadcast manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void disconnect() {
        // A state such as CONNECTED set by one test would otherwise still hold when the next test
        // builds its screens.
        AppLog.updateState("NOPROCESS", null);
    }

    /**
     * Assumes the view with that id is a TextView; any other view throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only tasks already due, without moving the clock, so posted updates reach the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The returned list fills only as broadcasts are delivered, which happens on the main looper,
     * so callers idle before reading it.
     */
    private List<String> localBroadcasts(String... actions) {
        final List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);
        return received;
    }

    @Test
    public void splashOpensTheMainScreenAfterFiveSeconds() {
        SpashActivity splash = Robolectric.buildActivity(SpashActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_name), text(splash, R.id.splashTextView1));
        // After 4900 ms the splash has started nothing; 100 ms more reaches the 5000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OpenVPNClient.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a bit mask, since the intent may carry other flags too.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenFollowsTheStateChoosesNetworksAndConnects() {
        OpenVPNClient main = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        // With no network saved, the first config entry's name is shown, as Preferences.getNetwork
        // returns the first entry.
        assertEquals("SSH Direct", text(main, R.id.networks));
        AppLog.updateState("RESOLVE", null);
        idle();
        assertEquals(app.getString(R.string.state_resolve), text(main, R.id.status));

        main.findViewById(R.id.networks).performClick();
        assertEquals(SelectNetworkActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The connect click starts an activity for a result; answering RESULT_OK lets the client
        // go on to start the services.
        main.findViewById(R.id.btn_connect).performClick();
        Intent prepare = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(prepare, Activity.RESULT_OK, null);
        // getNextStartedService takes services in start order: first the SOCKS service, then the
        // one with the tunnel's start action.
        assertEquals(SocksHttpService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(TunnelVPNService.startAction, shadowOf(main).getNextStartedService().getAction());

        AppLog.updateState("CONNECTED", null);
        idle();
        // In the CONNECTED state the button becomes disconnect, and its click then starts the
        // service with the stop action.
        assertEquals(app.getString(R.string.disconnect), text(main, R.id.btn_connect));
        main.findViewById(R.id.btn_connect).performClick();
        assertEquals(TunnelVPNService.stopAction, shadowOf(main).getNextStartedService().getAction());
    }

    @Test
    public void loginShowsSavedUserChecksEmptyFieldsAndOpensTheSite() {
        // Saved under the same key that Preferences.getUsername reads.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(OpenVPNClient.KEY_USERNAME, "alice").apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("alice", login.usernameField.getText().toString());

        // With an empty username only the username field gets an error; the password field is left
        // without one.
        login.usernameField.setText("");
        login.loginButton.performClick();
        assertNotNull(login.usernameField.getError());
        assertNull(login.passwordField.getError());

        login.usernameField.setText("alice");
        login.passwordField.setText("");
        login.loginButton.performClick();
        assertNotNull(login.passwordField.getError());

        // openWeb does not need its view here, so null is passed.
        login.openWeb(null);
        assertNotNull(shadowOf(login).getNextStartedActivity().getData());
    }

    @Test
    public void aboutShowsVersionPlatformAndNoExpiry() {
        OpenVPNAbout about = Robolectric.buildActivity(OpenVPNAbout.class).setup().get();
        // The about text is formatted with the test build's version name "1.0" and code 1.
        assertEquals(String.format(app.getString(R.string.about_text), "1.0", 1), text(about, R.id.about_text));
        assertTrue(text(about, R.id.core_text).startsWith("Android "));
        assertEquals(View.GONE, about.findViewById(R.id.about_expire_group).getVisibility());
    }

    @Test
    public void disconnectStopsTunnelAndProxyAndCloses() {
        // The receiver is registered before the activity is built, so a broadcast sent while it is
        // created is caught.
        List<String> received = localBroadcasts(SocksHttpService.stopAction);
        OpenVPNDisconnect disconnect = Robolectric.buildActivity(OpenVPNDisconnect.class).setup().get();
        // Idling delivers the local broadcast and lets the activity finish.
        idle();
        assertTrue(disconnect.isFinishing());
        assertEquals(TunnelVPNService.stopAction, shadowOf(disconnect).getNextStartedService().getAction());
        assertEquals(List.of(SocksHttpService.stopAction), received);
    }

    @Test
    public void preferencesScreenListsEverySetting() {
        OpenVPNPrefs prefs = Robolectric.buildActivity(OpenVPNPrefs.class).setup().get();
        // Counts the top-level preferences; adding or removing one changes this number.
        assertEquals(15, prefs.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void resellerPanelFollowsThePageAndGoesBackInItsHistory() {
        ResellerPanelActivity panel = Robolectric.buildActivity(ResellerPanelActivity.class).setup().get();
        ShadowWebView web = shadowOf(panel.webView);
        assertNotNull(web.getLastLoadedUrl());

        // Progress below 100 is shown on the bar; at 100 the bar goes back to 0.
        web.getWebChromeClient().onProgressChanged(panel.webView, 40);
        assertEquals(40, panel.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(panel.webView, 100);
        assertEquals(0, panel.progressBar.getProgress());
        web.getWebChromeClient().onReceivedTitle(panel.webView, "Panel");
        assertEquals("Panel", panel.getSupportActionBar().getTitle());
        web.getWebViewClient().onPageFinished(panel.webView, "http://localhost/panel");
        // Only the value is checked, since the key the page address is saved under is not named
        // here.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().containsValue("http://localhost/panel"));

        // Back goes one step back in the page history while there is one; otherwise it closes the
        // panel.
        web.setCanGoBack(true);
        panel.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(panel.isFinishing());
        web.setCanGoBack(false);
        panel.onBackPressed();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void networkScreenListsTheConfigsNetworksAndCancels() {
        SelectNetworkActivity select = Robolectric.buildActivity(SelectNetworkActivity.class).setup().get();
        // The config gives three entries; row 2 is the last of them.
        assertEquals(3, select.networkList.getAdapter().getCount());
        View row = select.networkList.getAdapter().getView(2, null, select.networkList);
        assertEquals("UDP Custom", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // The entry's key is a hidden string that no entry holds: the choice stops with a toast.
        shadowOf(select.networkList).performItemClick(0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        // The home button ends the screen with RESULT_CANCELED and no choice.
        select.findViewById(R.id.select_network_home_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
    }
}
