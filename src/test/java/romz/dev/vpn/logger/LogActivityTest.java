/*
 * Checks LogActivity's list against AppLog. The list must open scrolled to the newest line and
 * follow a line logged from another thread. The clear button must empty the log, show a toast, and
 * write the empty log to app.log.
 */
package romz.dev.vpn.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnozo.fourinone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import romz.dev.vpn.utils.AppLog;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void logOpensAtTheNewestLineFollowsNewLinesAndClears() throws Exception {
        // logItems is static and outlives other tests, so it is emptied first, under AppLog's
        // class lock, so that the positions checked below start from zero.
        synchronized (AppLog.class) {
            AppLog.logItems.clear();
        }
        for (int i = 0; i < 40; i++) {
            AppLog.logInfo("line " + i);
        }
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Forty lines sit at positions 0 to 39, so a last visible position of 39 means the list
        // opened on the newest line.
        assertEquals(39, activity.adapter.layoutManager.findLastVisibleItemPosition());

        Thread writer = new Thread(() -> AppLog.logInfo("from another thread"));
        writer.start();
        writer.join();
        shadowOf(Looper.getMainLooper()).idle();
        // 40 lines plus 1 gives 41 items; the new line is at position 40, and the view must have
        // scrolled to it.
        assertEquals(41, activity.adapter.getItemCount());
        assertEquals(40, activity.adapter.layoutManager.findLastVisibleItemPosition());

        activity.findViewById(R.id.clearLog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one item is left rather than zero, so the count is 1.
        assertEquals(1, activity.adapter.getItemCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The log was saved while empty, before the line that tells of the clear.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.log");
        assertTrue(saved.exists());
        assertEquals(0, saved.length());
    }
}
