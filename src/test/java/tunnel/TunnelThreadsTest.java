/*
 * Tests two of the threads used by TunnelVPNService, under Robolectric. PacketLoop must forward a
 * UDP datagram from its local port to the upstream DNS port and pass the reply back to the sender.
 * PacketRelay, once its packet source closes, must clear the static running flag and stop the
 * service. reset clears running after each test.
 */
package tunnel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.ParcelFileDescriptor;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import romz.dev.vpn.service.TunnelVPNService;
import worker.ErrorHandler;
import worker.StatusHandler;

@RunWith(RobolectricTestRunner.class)
public class TunnelThreadsTest {

    @After
    public void reset() {
        TunnelVPNService.running = false;
    }

    @Test
    public void dnsLoopForwardsQueryAndSendsAnswerBack() throws Exception {
        TunnelVPNService service = Robolectric.buildService(TunnelVPNService.class).create().get();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try (DatagramSocket upstream = new DatagramSocket(0, loopback);
             DatagramSocket asker = new DatagramSocket(0, loopback)) {
            // The id also serves as the UDP port the loop listens on, since the asker sends its
            // queries to loopback at that port.
            int id = IdGenerator.nextId();
            PacketLoop loop = new PacketLoop(service, new String[]{"127.0.0.1"}, "127.0.0.1", id);
            // Points the loop's upstream DNS at the test socket instead of a real resolver.
            loop.dnsPort = upstream.getLocalPort();
            loop.statusHandler = new StatusHandler(service);
            loop.start();

            byte[] query = {1, 2, 3};
            DatagramPacket got = new DatagramPacket(new byte[64], 64);
            // A 100 ms timeout makes each try resend the query until the loop is bound; tries 0 to
            // 50 give 51 sends, about 5 seconds.
            upstream.setSoTimeout(100);
            for (int tries = 0; ; tries++) { // until the loop listens
                asker.send(new DatagramPacket(query, query.length, loopback, id));
                try {
                    upstream.receive(got);
                    break;
                } catch (SocketTimeoutException e) {
                    if (tries == 50) throw e;
                }
            }
            // The query must reach upstream byte for byte.
            assertArrayEquals(query, Arrays.copyOf(got.getData(), got.getLength()));
            byte[] answer = {4, 5};
            // The reply goes to the address the loop sent from, so the loop itself must route it
            // back to the asker.
            upstream.send(new DatagramPacket(answer, answer.length, got.getSocketAddress()));
            asker.setSoTimeout(5000);
            DatagramPacket back = new DatagramPacket(new byte[64], 64);
            asker.receive(back);
            assertArrayEquals(answer, Arrays.copyOf(back.getData(), back.getLength()));

            // An interrupt must end the loop within 5 seconds.
            loop.interrupt();
            loop.join(5000);
            assertFalse(loop.isAlive());
        }
    }

    @Test
    public void relayEndStopsRunningTunnel() throws Exception {
        TunnelVPNService service = Robolectric.buildService(TunnelVPNService.class).create().get();
        // The read end of a pipe serves as the interface descriptor, so closing it ends the
        // relay's input.
        ParcelFileDescriptor tun = ParcelFileDescriptor.createPipe()[0];
        // Set first, so the test can see the relay clear it.
        TunnelVPNService.running = true;
        // The arguments are the service's MTU, router address, netmask, SOCKS host and port, DNS
        // gateway, and IPv6 off.
        PacketRelay relay = new PacketRelay(service, tun, service.mtu, "10.0.0.1", "255.255.255.0",
                "127.0.0.1", "1080", "10.0.0.2:5353", false);
        relay.errorHandler = new ErrorHandler(service);
        relay.start();
        // Closing the descriptor ends the packet read, so the relay's run must return.
        tun.close();
        relay.join(5000);
        assertFalse(relay.isAlive());
        // Drains the main looper so any work the relay posted there runs before running and the
        // self-stop are checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(TunnelVPNService.running);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
