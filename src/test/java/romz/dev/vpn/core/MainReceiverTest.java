/*
 * Checks that MainReceiver relays no local broadcast when it is handed a stop intent or an intent
 * with no action. A LocalBroadcastManager receiver listens for the reconnect and stop actions and
 * collects whatever reaches it. After the main looper drains, that list must still be empty.
 */
package romz.dev.vpn.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import romz.dev.vpn.service.SocksHttpService;

@RunWith(RobolectricTestRunner.class)
public class MainReceiverTest {

    @Test
    public void relaysNothingForOtherOrMissingActions() {
        Context app = RuntimeEnvironment.getApplication();
        final List<Intent> relayed = new ArrayList<>();
        // The filter covers both actions a relay could use, so a relayed intent of either kind
        // would land in the list and fail the test.
        IntentFilter filter = new IntentFilter(SocksHttpService.reconnectAction);
        filter.addAction(SocksHttpService.stopAction);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, filter);

        new MainReceiver().onReceive(app, new Intent(SocksHttpService.stopAction));
        new MainReceiver().onReceive(app, new Intent());
        // Local broadcasts are delivered through the main looper, so it is drained before the
        // check; otherwise an empty list could only mean delivery had not yet happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(relayed.isEmpty());
    }
}
