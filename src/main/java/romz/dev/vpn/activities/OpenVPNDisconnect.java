/*
 * Activity without a layout that logs a debug message, asks the base class to submit a disconnect
 * intent with false as its argument, and finishes at once.
 */
package romz.dev.vpn.activities;

import android.os.Bundle;
import android.util.Log;

import com.panda912.muddy.ObfuscatedString;

/**
 * Simple disconnect activity.
 */
public class OpenVPNDisconnect extends OpenVPNClientBase {
    
    static {
        new ObfuscatedString(new long[]{5302546303941432565L, 7356508817885806245L, -5870120424566712655L,
                8435253295262688396L}).toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(new ObfuscatedString(new long[]{-8003543706900502414L, -3647663341950605574L, 1765584644279160157L,
                1714639485946840412L}).toString(),
                new ObfuscatedString(new long[]{2247751277217053034L, -1918145328033779549L, 7022121541392971758L}).toString());
        submitDisconnectIntent(false);
        // finish follows straight away, so no screen content is ever shown.
        finish();
    }
}
