package callbacks;

import romz.dev.vpn.service.SocksHttpService;

/**
 * Stops SocksHttpService; posted to the service's main-looper handler.
 */
public final class StopServiceTask implements Runnable {
    private final SocksHttpService service;

    public StopServiceTask(SocksHttpService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // stopSelf with no start id stops the service however many start requests it received.
        service.stopSelf();
    }
}
