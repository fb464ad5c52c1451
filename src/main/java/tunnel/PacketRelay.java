package tunnel;

import android.os.Message;
import android.os.ParcelFileDescriptor;

import romz.dev.vpn.service.TunnelVPNService;
import tun2socks.Tun2Socks;
import worker.ErrorHandler;

/**
 * Hands the tunnel interface to the native packet relay, which carries its packets through the
 * SOCKS server and sends DNS to the tunnel's DNS loop; reports the relay's end or failure through
 * errorHandler.
 */
public class PacketRelay extends Thread {

    public ErrorHandler errorHandler;

    private final ParcelFileDescriptor tunFd;
    private final int mtu;
    private final String router;
    private final String netmask;
    private final String socksHost;
    private final String socksPort;
    private final String dnsgw;
    private final boolean ipv6;

    /**
     * @param router  the relay's own address on the interface
     * @param dnsgw   "address:port" of the DNS loop
     */
    public PacketRelay(TunnelVPNService service, ParcelFileDescriptor tunFd, int mtu, String router,
                       String netmask, String socksHost, String socksPort, String dnsgw, boolean ipv6) {
        this.tunFd = tunFd;
        this.mtu = mtu;
        this.router = router;
        this.netmask = netmask;
        this.socksHost = socksHost;
        this.socksPort = socksPort;
        this.dnsgw = dnsgw;
        this.ipv6 = ipv6;
    }

    @Override
    public void run() {
        String text;
        try {
            Tun2Socks.runTun2Socks(tunFd, mtu, router, netmask, socksHost + ":" + socksPort, dnsgw, ipv6);
            text = "Packet relay stopped";
        } catch (Exception e) {
            text = "Packet relay failed: " + e.getMessage();
        }
        // Exactly one message is sent for each run, whether the relay returned or threw, so
        // errorHandler sees every end. errorHandler must be set before start().
        Message.obtain(errorHandler, 0, text).sendToTarget();
    }
}
