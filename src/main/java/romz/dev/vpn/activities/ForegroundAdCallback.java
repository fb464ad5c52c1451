package romz.dev.vpn.activities;

/**
 * Callback of the ad shown when the app comes to the foreground: the screen underneath just goes
 * on, so there is nothing to do.
 */
public final class ForegroundAdCallback implements OpenVPNApplication.AdFinishedCallback {
    /**
     * Left empty on purpose. FullScreenCallback calls it both when the ad is dismissed and when it
     * fails to show.
     */
    @Override
    public final void onComplete() {
    }
}
