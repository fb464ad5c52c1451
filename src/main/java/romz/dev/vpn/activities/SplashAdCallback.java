package romz.dev.vpn.activities;

import android.content.Intent;

/**
 * The splash screen's ad callback: once the ad is done or absent, opens the main screen without
 * an animation and closes the splash.
 */
public final class SplashAdCallback implements OpenVPNApplication.AdFinishedCallback {
    public final SpashActivity activity;

    public SplashAdCallback(SpashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Intent intent = new Intent(activity, OpenVPNClient.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Finishing after the start keeps the splash out of the back stack, so Back on the main
        // screen does not return to it.
        activity.finish();
    }
}
