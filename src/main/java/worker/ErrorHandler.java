package worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import romz.dev.vpn.service.TunnelVPNService;

/**
 * Takes the packet relay's end or failure (Message.obj is the text) on the main thread: logs it
 * and, when the tunnel is still running, stops the tunnel and the service, since no packet is
 * carried any more.
 */
public class ErrorHandler extends Handler {

    private final TunnelVPNService service;

    public ErrorHandler(TunnelVPNService service) {
        // The main looper makes handleMessage run on the main thread, whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.obj must be a String.
        service.log((String) msg.obj);
        // The check skips stopping again when the relay ended because the tunnel was already
        // stopped.
        if (TunnelVPNService.running) {
            service.stopTunnel();
            service.stopSelf();
        }
    }
}
