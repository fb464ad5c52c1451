/*
 * Checks that AppLog maps state names to string resources and to connection levels, with an
 * unknown name falling back to state_unknown. It also checks that status listeners are called once
 * per update until they are removed, and that updateState sets the current status and level.
 */
package romz.dev.vpn.utils;

import static org.junit.Assert.assertEquals;

import com.solnozo.fourinone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @Test
    public void statesMapToTheirTextsAndLevelsAndReachTheListeners() {
        assertEquals(R.string.state_connected, AppLog.getStatusTextRes("CONNECTED"));
        assertEquals(R.string.state_auth_failed, AppLog.getStatusTextRes("AUTH_FAILED"));
        assertEquals(R.string.state_unknown, AppLog.getStatusTextRes("NO_SUCH_STATE"));

        final List<ConnectionStatus> levels = new ArrayList<>();
        AppLog.StatusListener listener = (state, message, level) -> levels.add(level);
        AppLog.addStatusListener(listener);
        // The same listener is added twice, yet three updates give three levels, so a duplicate
        // registration is not called twice.
        AppLog.addStatusListener(listener);
        AppLog.updateState("CONNECTED", "tunnel up");
        // Per the expected list, RESOLVE maps to CONNECTING and NOPROCESS to DISCONNECTED.
        AppLog.updateState("RESOLVE", null);
        AppLog.updateState("NOPROCESS", null);
        AppLog.removeStatusListener(listener);
        // After removal this update still sets currentStatus and currentLevel, but adds nothing to
        // levels.
        AppLog.updateState("STARTING", null);

        assertEquals(List.of(ConnectionStatus.CONNECTED, ConnectionStatus.CONNECTING, ConnectionStatus.DISCONNECTED), levels);
        assertEquals("STARTING", AppLog.currentStatus);
        assertEquals(ConnectionStatus.STARTING, AppLog.currentLevel);
        // The last log item is still "tunnel up", so the three later updates with a null message
        // added no log line.
        assertEquals("tunnel up", AppLog.logItems.getLast().text);
    }
}
