/*
 * Stand-in for the VPN provider's SSH server that the config's networks name: an Apache MINA
 * sshd server on 127.0.0.1 that accepts one user and password and allows TCP/IP forwarding, with
 * a host key generated in memory. For the tests and the start example.
 */
package sshhost;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import java.io.Closeable;
import java.io.IOException;

public final class LocalSshServer implements Closeable {

    private final SshServer server;

    private LocalSshServer(SshServer server) {
        this.server = server;
    }

    public static LocalSshServer start(int port, String user, String password) throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        // The key is new on each start, unlike a real host's fixed key.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        server.start();
        return new LocalSshServer(server);
    }

    /**
     * Stops the server and drops its sessions.
     */
    @Override
    public void close() throws IOException {
        server.stop(true);
    }
}
