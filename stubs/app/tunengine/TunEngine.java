/*
 * Stand-in for the native tunnel engine, a native library that no registry serves. The real
 * engine carries the interface's packets with the given key and protocol; this one only holds the
 * interface until the stop latch falls, then closes it.
 */
package tunengine;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public final class TunEngine {

    private TunEngine() {
    }

    /**
     * key, protocol, timeout, mode and flags are ignored here.
     */
    public static void run(ParcelFileDescriptor tun, String key, String protocol, int timeout, int mode,
                           int flags, CountDownLatch stop) {
        try {
            stop.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            try {
                tun.close();
            } catch (IOException ignored) {
            }
        }
    }
}
