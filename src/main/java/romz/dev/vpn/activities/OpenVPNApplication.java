/*
 * Sets up app-wide state: it fills the static AppConfig and context fields, registers itself for
 * activity lifecycle callbacks, initialises Mobile Ads and observes the process lifecycle.
 * onActivityStarted records the latest started activity in currentActivity. Each time the process
 * comes to the foreground, that activity goes to AppOpenAdManager, which shows a cached app-open
 * ad if it is still fresh and otherwise starts loading one. The manager's isShowing flag links the
 * two paths: while an ad is on screen, currentActivity is not replaced.
 */
package romz.dev.vpn.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.panda912.muddy.ObfuscatedString;

import java.util.Date;

import config.AppConfig;

public class OpenVPNApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public Activity currentActivity;
    public AppOpenAdManager adManager;
    /**
     * Static so that code without a Context can reach the config and context; both are assigned in
     * onCreate.
     */
    public static AppConfig appConfig;
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();
        appConfig = new AppConfig(this);
        appContext = this.getApplicationContext();
        this.registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(this, new AdsInitListener());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager();
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole returns to the foreground, not
     * on every switch between its own activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        adManager.showAdIfAvailable(currentActivity, new ForegroundAdCallback());
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // While an ad is showing, keep the activity that showed it.
        if (!adManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Holds at most one loaded ad and its load time; isLoading stops duplicate requests and
     * isShowing stops a second show while one is on screen.
     */
    public final class AppOpenAdManager {
        public static final int DEFAULT_FLAGS = 0;
        public AppOpenAd ad = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        /**
         * Wall-clock time of the last successful load, used for the freshness window.
         */
        public long loadTimeMillis = 0L;

        static {
            new ObfuscatedString(new long[]{-4660908302759556118L, -302716299542628878L, 5296511823875776854L})
                    .toString();
            new ObfuscatedString(new long[]{-6278547629057221154L, -4013959312071863732L, -3815175641841991415L,
                    993604241877055211L, 7375673358483399763L, 3912348831152713667L}).toString();
        }

        public AppOpenAdManager() {
        }

        public final boolean isAdAvailable() {
            // An ad counts as available for 4 hours after it loads: 4 * HOUR_IN_MILLIS =
            // 14,400,000 ms, so an ad loaded at time t is usable at t + 14,399,999 and not at t +
            // 14,400,000.
            return ad != null && (new Date().getTime()) - loadTimeMillis < (4 * DateUtils.HOUR_IN_MILLIS);
        }

        public final void loadAd(Context context) {
            // Returns early while a request is pending or a fresh ad is cached, so repeated calls
            // start at most one load.
            if (isLoading || isAdAvailable()) {
                return;
            }

            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();

            // The ad unit id is read from the AppConfig preferences; if that throws, the trace is
            // printed and the id stays null.
            String adUnitID = null;

            try {
                adUnitID = appConfig.getPreferences().getString(new ObfuscatedString(new long[]{-4301916318010080732L,
                        7384230676978177579L, -6179674483367903557L}).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Loading is asynchronous; isLoading stays true until one of the callbacks below
            // clears it, and only success replaces ad and resets loadTimeMillis.
            AppOpenAd.load(
                context, 
                adUnitID,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(@NonNull AppOpenAd loadedAd) {
                        ad = loadedAd;
                        isLoading = false;
                        loadTimeMillis = (new Date()).getTime();
                    }

                    @Override
                    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoading = false;
                    }
                });
        }

        public final void showAdIfAvailable(@NonNull final Activity activity, @NonNull final AdFinishedCallback callback) {
            // A call while an ad is on screen does nothing, and the caller's callback is not
            // invoked.
            if (isShowing) {
                return;
            }

            // With no fresh ad, the caller is told to continue at once, and a load starts so that
            // a later foreground can show one.
            if (!isAdAvailable()) {
                callback.onComplete();
                loadAd(activity);
                return;
            }

            Log.d(new ObfuscatedString(new long[]{-3434789922507400966L, -7385457020549794498L, 3463057125231111912L}).toString(),
                    new ObfuscatedString(new long[]{2207850524939034835L, -4169363528953249153L, -2008129582293263765L}).toString());
            // isShowing is set before show, so activities started while the ad is up do not
            // replace currentActivity.
            ad.setFullScreenContentCallback(new FullScreenCallback(activity, this, callback));
            isShowing = true;
            ad.show(activity);
        }
    }

    /**
     * Tells the caller it may continue: showAdIfAvailable calls it at once when no ad is
     * available, and otherwise hands it to the full-screen content callback.
     */
    public interface AdFinishedCallback {
        void onComplete();
    }
}
