package tunnel;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Gives the id that a tunnel's DNS loop and packet relay share: a free local UDP port, which the
 * DNS loop listens on and the relay sends DNS queries to.
 */
public class IdGenerator {

    /**
     * Port 0 lets the system pick a free port. The socket is closed on return, so the DNS loop can
     * bind that same port.
     */
    public static int nextId() throws SocketException {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
