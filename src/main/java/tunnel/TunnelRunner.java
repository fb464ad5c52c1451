package tunnel;

import java.util.concurrent.CountDownLatch;

import romz.dev.vpn.core.tunnelutils.TunnelVpnService;
import romz.dev.vpn.core.tunnelutils.TunnelVpnSettings;

/**
 * One TunnelVpnService's tunnel: its settings, its engine, and the engine's thread with the latch
 * that stops it.
 */
public class TunnelRunner {

    public final TunnelVpnService service;
    public final TunnelEngine engine;
    /**
     * Set by the owner; the constructor leaves it null.
     */
    public TunnelVpnSettings settings;
    /**
     * Both replaced on every engine start.
     */
    public Thread thread;
    public CountDownLatch stopLatch;

    public TunnelRunner(TunnelVpnService service) {
        this.service = service;
        this.engine = new TunnelEngine(this);
    }
}
