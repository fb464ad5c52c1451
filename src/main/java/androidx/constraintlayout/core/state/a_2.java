package androidx.constraintlayout.core.state;

import android.content.Intent;

import romz.dev.vpn.activities.OpenVPNApplication;
import romz.dev.vpn.activities.OpenVPNClient;
import romz.dev.vpn.activities.SpashActivity;

/**
 * The splash screen's ad callback: once the ad is done or absent, opens the main screen without
 * an animation and closes the splash.
 */
public final class a_2 implements OpenVPNApplication.AdFinishedCallback {
    public final SpashActivity activity;

    public a_2(SpashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Intent intent = new Intent(activity, OpenVPNClient.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
    }
}
