package tunnel;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.util.net.SshdSocketAddress;

import java.io.IOException;

import callbacks.ProxyListener;
import romz.dev.vpn.service.SocksHttpService;
import romz.dev.vpn.utils.AppLog;
import settings.Preferences;

/**
 * The SSH session: logs in with the saved user and password to the chosen network's server and
 * opens the local SOCKS port by dynamic port forwarding. It keeps the session until stop() or
 * reconnect(); run() ends when a connection attempt fails or on stop(), and a run that ends
 * without a stop request tells the listener.
 */
public final class SocksWorker implements Runnable {
    private static final long TIMEOUT_MS = 15000;

    public ProxyListener listener;

    private final SocksHttpService service;
    private final SshClient client;
    /**
     * Set before login, so isConnected() stays false until auth succeeds.
     */
    private volatile ClientSession session;
    private volatile boolean stopped;
    /**
     * Guarded by this object's lock.
     */
    private boolean reconnectRequested;

    public SocksWorker(SocksHttpService service) {
        this.service = service;
        client = SshClient.setUpDefaultClient();
        // Any host key is accepted: the app's config names the servers.
        client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
        // Started once. run() stops it when it ends, so a worker runs at most once.
        client.start();
    }

    @Override
    public void run() {
        try {
            connect();
            // Ends after one failed connection attempt. A failed reconnect is not retried here.
            while (awaitReconnect()) {
                AppLog.updateState("RECONNECTING", "Reconnecting the SSH session");
                // Closes at once and waits up to 15 s before connecting again.
                session.close(true).await(TIMEOUT_MS);
                connect();
            }
        } catch (Exception e) {
            // After stop(), the exception that client.stop() causes is expected and is not logged.
            if (!stopped) {
                AppLog.logException(e);
            }
        } finally {
            client.stop();
            AppLog.updateState("DISCONNECTED", "SSH session closed");
        }
        if (!stopped && listener != null) {
            // Only an end nobody asked for reaches the listener.
            listener.onProxyStopped();
        }
    }

    private void connect() throws IOException {
        Preferences prefs = service.settings;
        String host = prefs.getServerHost();
        int port = prefs.getServerPort();
        AppLog.updateState("CONNECTING", "Connecting to " + host + ":" + port);
        // Connect, auth and the close in run() each wait up to TIMEOUT_MS (15000 ms).
        ClientSession next = client.connect(prefs.getUsername(), host, port).verify(TIMEOUT_MS).getSession();
        session = next;
        next.addPasswordIdentity(prefs.getPassword());
        AppLog.updateState("AUTH", null);
        try {
            next.auth().verify(TIMEOUT_MS);
        } catch (IOException e) {
            AppLog.updateState("AUTH_FAILED", e.getMessage());
            throw e;
        }
        SshdSocketAddress socks = next.startDynamicPortForwarding(new SshdSocketAddress("127.0.0.1", prefs.getLocalPort()));
        synchronized (this) {
            // A reconnect asked for while connecting is answered by this session.
            reconnectRequested = false;
        }
        AppLog.updateState("CONNECTED", "SOCKS proxy on " + socks);
    }

    /**
     * Waits for reconnect() or stop(); true when a reconnect is due.
     */
    private synchronized boolean awaitReconnect() throws InterruptedException {
        // The loop guards against spurious wakeups.
        while (!stopped && !reconnectRequested) {
            wait();
        }
        // Cleared so that one request gives one reconnect.
        reconnectRequested = false;
        return !stopped;
    }

    /**
     * True while the session is open and logged in.
     */
    public boolean isConnected() {
        ClientSession current = session;
        return current != null && current.isOpen() && current.isAuthenticated();
    }

    /**
     * Closes the session and connects again, on the worker's thread.
     */
    public synchronized void reconnect() {
        reconnectRequested = true;
        notifyAll();
    }

    /**
     * Closes the session and its SOCKS port; run() returns without telling the listener.
     */
    public void stop() {
        // Set before the notify, so awaitReconnect sees it and returns false.
        stopped = true;
        synchronized (this) {
            notifyAll();
        }
        // Closes the open session and breaks any connect or auth in progress, which ends run().
        client.stop();
    }
}
