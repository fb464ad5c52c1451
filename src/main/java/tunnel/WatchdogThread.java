package tunnel;

import romz.dev.vpn.service.SocksHttpService;
import romz.dev.vpn.utils.AppLog;

/**
 * Checks the worker's SSH session every few seconds while the watchdog flag holds, and asks the
 * worker to reconnect when the session is down.
 */
public final class WatchdogThread extends Thread {
    private static final long CHECK_INTERVAL_MS = 3000;

    private final SocksHttpService service;

    public WatchdogThread(SocksHttpService service) {
        super("WatchdogThread");
        this.service = service;
    }

    @Override
    public void run() {
        // The flag is read each round, so turning it off ends the thread within one 3000 ms
        // interval.
        while (service.settings.isWatchdogEnabled() && !isInterrupted()) {
            try {
                sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            // Read each round, because the service may swap or clear its worker.
            SocksWorker worker = service.worker;
            if (worker != null && !worker.isConnected()) {
                AppLog.logInfo("Watchdog: the SSH session is down, reconnecting");
                // Asked again every 3 s while the session stays down.
                worker.reconnect();
            }
        }
    }
}
