/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it never has an ad to
 * give, so every load fails with "no fill".
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
