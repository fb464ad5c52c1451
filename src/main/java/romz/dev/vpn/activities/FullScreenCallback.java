package romz.dev.vpn.activities;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Follows a shown app-open ad: once it is dismissed or fails to show, the ad is dropped, the
 * manager may show another, the caller goes on and the next ad is loaded.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final OpenVPNApplication.AppOpenAdManager manager;
    public final OpenVPNApplication.AdFinishedCallback callback;

    public FullScreenCallback(Activity activity, OpenVPNApplication.AppOpenAdManager manager,
                              OpenVPNApplication.AdFinishedCallback callback) {
        this.activity = activity;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        finished();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        finished();
    }

    /**
     * Dismissal and a failed show end the same way. The ad and isShowing are reset before the
     * callback runs, so the manager is free again by then; the next ad is loaded last.
     */
    private void finished() {
        manager.ad = null;
        manager.isShowing = false;
        callback.onComplete();
        manager.loadAd(activity);
    }
}
