/*
 * Receives the callback from the Google Mobile Ads SDK when its initialisation finishes and only
 * writes a debug line to the Android log. The status it is given is not inspected.
 */
package romz.dev.vpn.activities;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has finished initialising.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Log.d("AdsInitListener", "ads initialised");
    }
}
