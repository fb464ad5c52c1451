/*
 * Stand-in for the native tun2socks packet relay, a native library that no registry serves. The
 * real relay carries the interface's packets through the SOCKS server and its DNS to dnsgw; this
 * one has no TCP/IP stack, so it reads the interface's packets and drops them, until the interface
 * closes or the thread is interrupted.
 */
package tun2socks;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public final class Tun2Socks {

    private Tun2Socks() {
    }

    public static void runTun2Socks(ParcelFileDescriptor tunFd, int mtu, String router, String netmask,
                                    String socksServer, String dnsgw, boolean ipv6) throws IOException {
        FileDescriptor fd = tunFd.getFileDescriptor();
        FileInputStream packets = new FileInputStream(fd);
        // Only mtu is used, as buffer size; the rest are ignored.
        byte[] packet = new byte[mtu];
        while (fd.valid() && !Thread.currentThread().isInterrupted()) {
            if (packets.read(packet) < 0) {
                // Nothing to read yet (Robolectric's pipe is a file): wait for more.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
