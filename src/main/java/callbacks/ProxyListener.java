package callbacks;

import romz.dev.vpn.service.SocksHttpService;

/**
 * SocksWorker's listener: hands the worker's events to SocksHttpService.
 */
public final class ProxyListener {
    private final SocksHttpService service;

    public ProxyListener(SocksHttpService service) {
        this.service = service;
    }

    /**
     * The worker ended without a stop request, so the service stops itself on the main thread.
     */
    public void onProxyStopped() {
        // Called on the worker's thread. The stop is handed to the service's handler so that
        // stopSelf runs on the main thread.
        service.handler.post(new StopServiceTask(service));
    }
}
