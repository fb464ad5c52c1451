package tunnel;

import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import romz.dev.vpn.service.TunnelVPNService;
import worker.StatusHandler;

/**
 * The tunnel's DNS loop: listens for queries on UDP (localIP, id), forwards each one to the DNS
 * servers in order until one answers, and sends the answer back to the asker. Runs until
 * interrupted; reports its start, end and failures through statusHandler.
 */
public class PacketLoop extends Thread {

    private static final int PACKET_SIZE = 4096;
    private static final int TIMEOUT = 5000;

    public StatusHandler statusHandler;
    /**
     * Read on every forward, so a change applies to the next query.
     */
    public int dnsPort = 53;

    private final String[] dns;
    private final String localIP;
    private final int id;
    private volatile DatagramSocket socket;

    public PacketLoop(TunnelVPNService service, String[] dns, String localIP, int id) {
        this.dns = dns;
        this.localIP = localIP;
        this.id = id;
    }

    @Override
    public void run() {
        // Binding only localIP keeps the loop reachable on that address alone.
        try (DatagramSocket listener = new DatagramSocket(new InetSocketAddress(localIP, id))) {
            // Published before the first receive so that interrupt() can close it.
            socket = listener;
            report("DNS loop listening on " + localIP + ":" + id);
            // The buffer is reused: each answer is sent before the next receive overwrites it.
            byte[] buffer = new byte[PACKET_SIZE];
            while (!isInterrupted()) {
                // A new packet each time, because receive shrinks a packet's length to the last
                // datagram's size.
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                listener.receive(query);
                // Queries are handled one at a time. With 5000 ms per silent server, two silent
                // servers hold the next query back by 10 s.
                byte[] answer = forward(query);
                if (answer != null) {
                    listener.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // Closing the socket from interrupt() makes receive throw. That exit is expected and
            // is not reported as a failure.
            if (!isInterrupted()) {
                report("DNS loop failed: " + e.getMessage());
            }
        }
        report("DNS loop stopped");
    }

    /**
     * Closes the listening socket too, so a loop waiting for a query ends at once.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        DatagramSocket listener = socket;
        if (listener != null) {
            listener.close();
        }
    }

    private byte[] forward(DatagramPacket query) {
        // Stops at the first server that answers. Null when every server fails or times out.
        for (String server : dns) {
            try (DatagramSocket upstream = new DatagramSocket()) {
                upstream.setSoTimeout(TIMEOUT);
                // Only the received length of the shared buffer is sent.
                upstream.send(new DatagramPacket(query.getData(), query.getLength(),
                        InetAddress.getByName(server), dnsPort));
                DatagramPacket answer = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
                upstream.receive(answer);
                // Trimmed to the answer's real length.
                return Arrays.copyOf(answer.getData(), answer.getLength());
            } catch (IOException e) {
                report("DNS server " + server + " gave no answer: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * statusHandler must be set before start(); the text travels as Message.obj with what 0.
     */
    private void report(String text) {
        Message.obtain(statusHandler, 0, text).sendToTarget();
    }
}
