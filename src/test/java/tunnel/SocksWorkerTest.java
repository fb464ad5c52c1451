/*
 * Runs SocksWorker end to end against an SSH server and an echo server, both on loopback, and
 * queues every AppLog state it reports. setUp starts the echo server and an SSH server on port
 * 2222 that accepts user and secret, picks a free SOCKS port, and creates SocksHttpService.
 * startWorker writes the credentials and port to the default preferences and runs the worker on
 * its own thread. The tests connect through the SOCKS port to the echo server, so a "ping" coming
 * back proves the data passed through SSH forwarding. They cover reconnect and stop, a failed
 * login that stops the service, and the watchdog reconnecting after the SSH server restarts.
 */
package tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import callbacks.ProxyListener;
import romz.dev.vpn.activities.OpenVPNClient;
import romz.dev.vpn.service.SocksHttpService;
import romz.dev.vpn.utils.AppLog;
import sshhost.LocalSshServer;

@RunWith(RobolectricTestRunner.class)
public class SocksWorkerTest {
    /**
     * Filled from whatever thread updates AppLog; a blocking queue lets await wait with a timeout
     * instead of polling.
     */
    private final BlockingQueue<String> states = new LinkedBlockingQueue<>();
    private final AppLog.StatusListener recorder = (state, message, level) -> states.add(state);
    private ServerSocket echo;
    private LocalSshServer server;
    private SocksHttpService service;
    private SocksWorker worker;
    private Thread thread;
    private int socksPort;

    @Before
    public void setUp() throws Exception {
        echo = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread echoThread = new Thread(() -> {
            try {
                // The accept loop ends when tearDown closes echo and accept throws.
                while (true) {
                    Socket client = echo.accept();
                    new Thread(() -> {
                        try (Socket c = client) {
                            // Copies every byte back until the client closes its side, with one
                            // thread per client so connections do not block each other.
                            c.getInputStream().transferTo(c.getOutputStream());
                        } catch (IOException ignored) {
                        }
                    }).start();
                }
            } catch (IOException closed) {
            }
        });
        // A daemon thread, so a blocked accept cannot keep the JVM alive.
        echoThread.setDaemon(true);
        echoThread.start();
        // The config's first network: localhost:2222.
        server = LocalSshServer.start(2222, "user", "secret");
        // A socket on port 0 is opened and closed only to learn a free port number for the worker
        // to bind later.
        try (ServerSocket free = new ServerSocket(0)) {
            socksPort = free.getLocalPort();
        }
        ServiceController<SocksHttpService> controller = Robolectric.buildService(SocksHttpService.class);
        service = controller.create().get();
        // onStartCommand stops at the hidden connectivity lookup (null here): accepted.
        assertThrows(NullPointerException.class, () -> controller.startCommand(0, 1));
        // Added after the service has started, so only states from the worker runs in each test
        // are recorded.
        AppLog.addStatusListener(recorder);
    }

    @After
    public void tearDown() throws Exception {
        AppLog.removeStatusListener(recorder);
        // worker is still null if setUp or a test failed before startWorker ran.
        if (worker != null) {
            worker.stop();
        }
        // In the watchdog test this closes the restarted server, since the field was replaced.
        server.close();
        echo.close();
    }

    /** What the service's startup thread does after the hidden lookup. */
    private void startWorker(String password) {
        // commit writes synchronously, so the SocksWorker built on the next line already sees
        // these values.
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putString(OpenVPNClient.KEY_USERNAME, "user")
                .putString(OpenVPNClient.KEY_PASSWORD, password)
                .putInt("local_port", socksPort).commit();
        worker = new SocksWorker(service);
        // The listener is set before the thread starts, so the first state the worker reports
        // reaches it.
        worker.listener = new ProxyListener(service);
        thread = new Thread(worker);
        thread.start();
    }

    private void await(String state) throws InterruptedException {
        // One 20-second deadline covers the whole wait, not each poll.
        long end = System.currentTimeMillis() + 20000;
        String seen;
        do {
            seen = states.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            // A null poll means the deadline passed. Other states are consumed and skipped, so a
            // later await only sees states that come after this one.
            assertNotNull("no " + state, seen);
        } while (!seen.equals(state));
    }

    private Socket viaSocks() throws IOException {
        // The JDK's SOCKS proxy support sends the connect below through the worker's SOCKS port.
        Socket socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", socksPort)));
        socket.connect(new InetSocketAddress("127.0.0.1", echo.getLocalPort()), 5000);
        // A 5-second read timeout makes a dead tunnel fail the test instead of hanging it.
        socket.setSoTimeout(5000);
        return socket;
    }

    private String echoViaSocks() throws IOException {
        try (Socket socket = viaSocks()) {
            socket.getOutputStream().write("ping\n".getBytes());
            // The echo returns the line, and readLine strips the newline, so a working tunnel
            // yields "ping".
            return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        }
    }

    @Test
    public void proxiesThroughSshThenReconnectsAndStops() throws Exception {
        startWorker("secret");
        await("CONNECTED");
        assertEquals("CONNECTED", AppLog.currentStatus);
        assertEquals("ping", echoViaSocks());

        // Held open across the reconnect to see what happens to a connection made over the old
        // session.
        Socket oldTunnel = viaSocks();
        worker.reconnect();
        await("RECONNECTING");
        await("CONNECTED");
        // -1 is end of stream, so the reconnect closed connections that ran over the old session.
        assertEquals(-1, oldTunnel.getInputStream().read());
        oldTunnel.close();
        assertEquals("ping", echoViaSocks());

        worker.stop();
        thread.join(10000);
        assertFalse(thread.isAlive());
        // Once stopped, nothing listens on the SOCKS port, so a plain connect is refused.
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", socksPort).close());
        shadowOf(Looper.getMainLooper()).idle();
        // A stop asked for by the caller leaves the service running, unlike the failed login
        // below.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedLoginEndsRunAndStopsService() throws Exception {
        startWorker("wrong");
        // With the wrong password the worker thread must end on its own within 20 seconds.
        thread.join(20000);
        assertFalse(thread.isAlive());
        // contains checks the whole queue, since no await has consumed any state in this test.
        assertTrue(states.contains("AUTH_FAILED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void watchdogReconnectsDroppedSession() throws Exception {
        startWorker("secret");
        await("CONNECTED");
        // Closing the server drops the session; a new server on the same port with the same
        // credentials lets the reconnect succeed.
        server.close();
        server = LocalSshServer.start(2222, "user", "secret");
        // The watchdog reads the worker and the watchdog setting from the service, so both are set
        // before it starts.
        service.worker = worker;
        service.settings.setWatchdogEnabled(true);
        WatchdogThread watchdog = new WatchdogThread(service);
        watchdog.start();
        await("RECONNECTING");
        await("CONNECTED");
        assertEquals("ping", echoViaSocks());

        // Turning the setting off must end the watchdog loop within 10 seconds.
        service.settings.setWatchdogEnabled(false);
        watchdog.join(10000);
        assertFalse(watchdog.isAlive());
    }
}
