/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it never has an ad to
 * give, so every load fails with "no fill".
 */
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
