/*
 * Turns an incoming broadcast action into one of two local broadcasts that SocksHttpService
 * listens for. One action becomes its reconnect request and another becomes its stop request. A
 * null action or any other action is ignored. Each match checks the hash code first and then
 * confirms with equals, so a hash collision cannot pick the wrong branch.
 */
package romz.dev.vpn.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.panda912.muddy.ObfuscatedString;

import romz.dev.vpn.service.SocksHttpService;

public class MainReceiver extends BroadcastReceiver {
    static {
        new ObfuscatedString(new long[]{-654727120304581967L, 5082942754113832233L, 7944784865927687436L, -284716331624026349L}).toString();
        new ObfuscatedString(new long[]{-5673732405014195671L, -1501396546337393554L, -8174136494702492238L, -1213271396293818263L}).toString();
    }

    // Relays the received action to the app as a local broadcast.
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // 65535 matches no case, so an unmatched action keeps this value and falls through to
            // the silent return.
            char actionIndex = 65535;
            int hashCode = action.hashCode();
            if (hashCode != -2139546169) {
                if (hashCode == 1936839132 && action.equals(new ObfuscatedString(new long[]{-7627277275318108982L, 4206332474087484628L, 1615536970032640836L, -3640322510009001839L}).toString())) {
                    actionIndex = 1;
                }
            } else if (action.equals(new ObfuscatedString(new long[]{7962715877109005829L, 6615366579629802979L, -7355443247750611122L, 7332985614676737723L}).toString())) {
                actionIndex = 0;
            }
            // Index 0 sends reconnect (below) and index 1 sends stop; the early returns keep the
            // stop case from also sending the reconnect broadcast.
            if (actionIndex != 0) {
                if (actionIndex == 1) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(SocksHttpService.stopAction));
                    return;
                }
                return;
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(SocksHttpService.reconnectAction));
        }
    }
}
