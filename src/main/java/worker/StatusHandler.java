package worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import romz.dev.vpn.service.TunnelVPNService;

/**
 * Logs the status text (Message.obj) that the tunnel's DNS loop reports, on the main thread.
 */
public class StatusHandler extends Handler {

    private final TunnelVPNService service;

    public StatusHandler(TunnelVPNService service) {
        // The main looper makes handleMessage run on the main thread, whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.obj must be a String.
        service.log((String) msg.obj);
    }
}
