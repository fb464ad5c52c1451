package tunnel;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.util.concurrent.CountDownLatch;

import tunengine.TunEngine;

/**
 * Builds the tunnel interface and runs the native tunnel engine on it in the runner's thread,
 * until the runner's stop latch falls.
 */
public class TunnelEngine {

    private final TunnelRunner runner;

    public TunnelEngine(TunnelRunner runner) {
        this.runner = runner;
    }

    /**
     * Returns false when the interface cannot be made; IllegalArgumentException for an address or
     * DNS server the platform rejects.
     */
    public boolean start(String address, String key, String protocol, String dns, int mtu, int timeout,
                         int mode, int flags) {
        // Builder is an inner class of VpnService, so it needs the service instance.
        VpnService.Builder builder = runner.service.new Builder();
        // A /32 prefix gives the interface that single address.
        builder.addAddress(address, 32);
        builder.addDnsServer(dns);
        builder.setMtu(mtu);
        // The default route sends all IPv4 traffic into the tunnel.
        builder.addRoute("0.0.0.0", 0);
        // Null when the app is not prepared as a VPN.
        ParcelFileDescriptor tun = builder.establish();
        if (tun == null) {
            return false;
        }
        CountDownLatch stop = new CountDownLatch(1);
        // Stored before the thread starts, so a stop can always count this latch down.
        runner.stopLatch = stop;
        runner.thread = new Thread(() -> TunEngine.run(tun, key, protocol, timeout, mode, flags, stop));
        runner.thread.start();
        ServiceHolder holder = ServiceHolder.getInstance();
        // Set under the holder's lock so other threads reading under that lock see it.
        synchronized (holder) {
            holder.ready = true;
        }
        return true;
    }
}
