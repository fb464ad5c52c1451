/*
 * Exercises the start, stop and revoke paths of TunnelVPNService under Robolectric. The static
 * running flags of this service and SocksHttpService are shared state, and reset clears them after
 * each test. The start test expects the setup thread to fail on an address rejected as not
 * numeric, report it with a toast and a log line, and clear running. The revoke test expects a
 * start request to SocksHttpService and the service stopping itself.
 */
package romz.dev.vpn.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnozo.fourinone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import romz.dev.vpn.utils.AppLog;
import romz.dev.vpn.utils.LogItem;

@RunWith(RobolectricTestRunner.class)
public class TunnelVPNServiceTest {

    @After
    public void reset() {
        // Static flags outlive the test instance, so both are reset to false for whichever test
        // runs next.
        TunnelVPNService.running = false;
        SocksHttpService.running = false;
    }

    @Test
    public void startStopsAtHiddenSubnetAndTearsDown() throws Exception {
        TunnelVPNService.running = true; // left by an earlier instance
        ServiceController<TunnelVPNService> controller = Robolectric.buildService(TunnelVPNService.class,
                new Intent(TunnelVPNService.startAction)).create().startCommand(0, 1);
        TunnelVPNService service = controller.get();
        // The setup thread must end on its own within 5 seconds, since setup fails.
        service.tunnelThread.join(5000);
        assertFalse(service.tunnelThread.isAlive());
        // Drains the main looper so a toast posted from the setup thread is shown before it is
        // read.
        shadowOf(getMainLooper()).idle();

        assertEquals(service.getString(R.string.tun_setup_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(TunnelVPNService.running);
        boolean rejected = false;
        for (LogItem item : AppLog.logItems) {
            // Scans every log item; any one that contains the text marks the address as rejected.
            rejected |= item.text.contains("Not a numeric address");
        }
        assertTrue(rejected);

        // A stop intent with start id 2, sent to the same controller, must make the service stop
        // itself.
        controller.withIntent(new Intent(TunnelVPNService.stopAction)).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void revokeTellsRunningProxyAndStops() {
        // With the proxy marked running, onRevoke must send it a start intent, which
        // getNextStartedService returns.
        SocksHttpService.running = true;
        TunnelVPNService service = Robolectric.buildService(TunnelVPNService.class).create().get();
        service.onRevoke();
        assertEquals(SocksHttpService.class.getName(),
                shadowOf(service).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
