package worker;

import com.solnozo.fourinone.R;

import romz.dev.vpn.service.TunnelVPNService;
import romz.dev.vpn.utils.AppLog;

/**
 * Sets the tunnel up off the main thread. When the setup fails it logs why, tells the user
 * through the service's handler and stops the tunnel.
 */
public class ReaderThread extends Thread {

    private final TunnelVPNService service;

    public ReaderThread(TunnelVPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Only Exception is caught. An Error escapes and ends the thread without stopping the
        // tunnel.
        try {
            TunnelVPNService.startTunnel(service);
        } catch (Exception e) {
            AppLog.logException(e);
            // The string resource id travels as the message's what.
            service.handler.sendEmptyMessage(R.string.tun_setup_failed);
            service.stopTunnel();
        }
    }
}
