/*
 * Drives TunnelVpnService under Robolectric, with and without settings, and records the status
 * broadcasts it sends over LocalBroadcastManager. The receiver registered in listen adds one
 * boolean per broadcast to statuses. start builds the service with an intent that may carry the
 * settings extra, runs onStartCommand, and drains the main looper so broadcasts arrive before the
 * assertions. Each incomplete set of settings must produce exactly one false status. Complete
 * settings must produce no broadcast and leave an engine thread running until destroy stops and
 * clears it.
 */
package romz.dev.vpn.core.tunnelutils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.panda912.muddy.ObfuscatedString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import tunnel.ServiceHolder;
import tunnel.TunnelRunner;

@RunWith(RobolectricTestRunner.class)
public class TunnelVpnServiceTest {

    /**
     * Shared by the receiver and the assertions, in arrival order; each test fills it only through
     * the receiver.
     */
    private final List<Boolean> statuses = new ArrayList<>();

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to true when it is absent, so only a broadcast that
                // explicitly carries false records false.
                statuses.add(intent.getBooleanExtra(new ObfuscatedString(new long[]{3253246521392646066L, -555721927342939691L, 7897680665341471181L, 5768234287762615856L, 6700198009350964912L}).toString(), true));
            }
        }, new IntentFilter(new ObfuscatedString(new long[]{6550413909907527839L, 5521024093979348589L, -4307288451174045482L, 6633826432489474684L}).toString()));
    }

    private ServiceController<TunnelVpnService> start(TunnelVpnSettings settings) {
        Intent intent = new Intent();
        if (settings != null) {
            // With null settings the extra is left out entirely, which covers the path where the
            // service gets no settings at all.
            intent.putExtra(new ObfuscatedString(new long[]{6121498751712307260L, 663666472051522874L, -8433766834733254193L}).toString(), settings);
        }
        // startCommand(0, 1) passes no flags and start id 1, so every call here runs a fresh
        // service through create and onStartCommand once.
        ServiceController<TunnelVpnService> controller =
                Robolectric.buildService(TunnelVpnService.class, intent).create().startCommand(0, 1);
        // Drains the main looper so any status broadcast posted during start is recorded before
        // start returns.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void missingOrBadSettingsBroadcastFalse() {
        // The four starts cover no extra, empty settings, a profile with no key, and all fields
        // set but an address that is not numeric.
        start(null);
        start(new TunnelVpnSettings());
        TunnelVpnSettings noKey = new TunnelVpnSettings();
        noKey.profile = "profile";
        start(noKey);
        TunnelVpnSettings badAddress = new TunnelVpnSettings();
        badAddress.profile = "profile";
        badAddress.key = "key";
        badAddress.address = "no-address";
        badAddress.dns = "8.8.8.8";
        start(badAddress);
        // Four starts give four falses in order; a missing broadcast, an extra one, or a true
        // would change the list.
        assertEquals(Arrays.asList(false, false, false, false), statuses);
    }

    @Test
    public void engineRunsUntilDestroy() {
        TunnelVpnSettings settings = new TunnelVpnSettings();
        settings.profile = "profile";
        settings.key = "key";
        settings.address = "10.8.0.2";
        settings.dns = "8.8.8.8";
        settings.mtu = 1500;
        ServiceController<TunnelVpnService> controller = start(settings);
        // The runner and its thread are read directly from the live service so they can be checked
        // again after destroy.
        TunnelRunner runner = controller.get().runner;
        Thread engine = runner.thread;
        assertTrue(engine.isAlive());
        assertTrue(ServiceHolder.getInstance().ready);
        // A successful start sends no status broadcast at all.
        assertTrue(statuses.isEmpty());

        // destroy must end the engine thread before it returns, because the next check reads
        // isAlive without waiting; it must also null runner.thread and the holder's runner.
        controller.destroy();
        assertFalse(engine.isAlive());
        assertNull(runner.thread);
        assertNull(ServiceHolder.getInstance().runner);
    }
}
