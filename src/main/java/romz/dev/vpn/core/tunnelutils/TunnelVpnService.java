/*
 * Runs the VPN side of the tunnel. onStartCommand reads a TunnelVpnSettings parcel from the start
 * intent, checks it and passes its fields to the runner's TunnelEngine; any failure is reported
 * through broadcastStatus as a local broadcast with a boolean. onCreate and onDestroy publish and
 * withdraw the runner in the shared ServiceHolder singleton, always under its lock and with ready
 * reset to false. onDestroy also counts down the runner's stop latch and joins its worker thread
 * before clearing both, so teardown waits for the worker to exit. onRevoke logs, broadcasts a
 * notice and stops the service.
 */
package romz.dev.vpn.core.tunnelutils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.panda912.muddy.ObfuscatedString;

import romz.dev.vpn.utils.AppLog;

import tunnel.ServiceHolder;
import tunnel.TunnelEngine;
import tunnel.TunnelRunner;

import java.util.concurrent.CountDownLatch;

@TargetApi(14)
public class TunnelVpnService extends VpnService {
    /**
     * Returned from onBind for binds that are not the platform VPN action; LocalBinder adds no
     * methods, so it serves only as a handle for a bound client.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * The runner holds the state that onStartCommand and onDestroy share: settings, engine, worker
     * thread and stop latch; it also keeps a reference back to this service for broadcastStatus.
     */
    public final TunnelRunner runner = new TunnelRunner(this);

    static {
        new ObfuscatedString(new long[]{-5409408403205934304L, -5078231949037868958L, -7674063113945879255L}).toString();
        new ObfuscatedString(new long[]{-3394530655379080935L, -2731970333130906605L, 584604032353770705L, 4082078291281040400L, -983991218288498769L}).toString();
        new ObfuscatedString(new long[]{265073112540194427L, 1822756397443021476L, -2420093090480009918L, 4440566968339744789L}).toString();
        new ObfuscatedString(new long[]{529655496975179871L, 3293209713913493487L, 7394594049237912880L, -4744081007506786412L, 5525288907957271233L}).toString();
    }

    /**
     * Sends a local broadcast whose boolean extra carries the tunnel status; every failure path in
     * onStartCommand sends false, so listeners in the app learn that a start did not succeed.
     */
    public final void broadcastStatus(boolean status) {
        Intent intent = new Intent(new ObfuscatedString(new long[]{6550413909907527839L, 5521024093979348589L, -4307288451174045482L, 6633826432489474684L}).toString());
        intent.putExtra(new ObfuscatedString(new long[]{3253246521392646066L, -555721927342939691L, 7897680665341471181L, 5768234287762615856L, 6700198009350964912L}).toString(), status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        String action = intent.getAction();
        // A bind whose action equals the string below gets the platform VpnService binder from
        // super.onBind; a null action or any other action gets the in-app LocalBinder.
        if (action == null || !action.equals(new ObfuscatedString(new long[]{6535488197743130753L, -7841284824671766085L, -3622992159369523702L, 3997151872606970665L}).toString())) {
            return this.binder;
        }
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        Log.d(new ObfuscatedString(new long[]{-6360463882365599249L, -3415403402158228096L, -455905630977259701L}).toString(), new ObfuscatedString(new long[]{-2818040715533955406L, 8195322895379651450L, -2043374529256999311L}).toString());
        ServiceHolder holder = ServiceHolder.getInstance();
        // runner and ready are set together under the holder's lock, and ready is reset to false,
        // so a new service never inherits a ready state from an earlier one.
        synchronized (holder) {
            holder.runner = this.runner;
            holder.ready = false;
        }
    }

    @Override
    public final void onDestroy() {
        Log.d(new ObfuscatedString(new long[]{-820600583750703344L, 3051465482222293126L, 7633163175913565899L}).toString(), new ObfuscatedString(new long[]{5366505983892708436L, 8248061967988777681L, -2041962766578058946L}).toString());
        ServiceHolder holder = ServiceHolder.getInstance();
        // The runner is withdrawn before the thread is stopped, so code reading the holder no
        // longer reaches a runner that is shutting down.
        synchronized (holder) {
            holder.runner = null;
            holder.ready = false;
        }
        // Signals the worker thread to stop and waits for it to finish.
        if (runner.thread != null) {
            // The latch is copied to a local and null-checked because one may never have been
            // created; counting it down releases any thread waiting on it.
            CountDownLatch latch = runner.stopLatch;
            if (latch != null) {
                latch.countDown();
            }
            try {
                // join blocks the calling thread until the worker exits; on interruption the
                // interrupt flag is restored and the fields below are still cleared.
                runner.thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Clearing both lets a later onDestroy skip the join through the null check above.
            runner.stopLatch = null;
            runner.thread = null;
        }
    }

    @Override
    public final void onRevoke() {
        AppLog.log(new ObfuscatedString(new long[]{5575302843910437031L, 2283370771885404481L, -899354968494671429L, 83284976260131152L, 7223577463826527406L, 9087045758585533101L}).toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(new ObfuscatedString(new long[]{8841972843071854344L, 1275739375200426794L, 8616172278295700504L, -112612715756266327L, -1214986301892465498L}).toString()));
        // stopSelf lets the system destroy the service and run onDestroy, which stops the worker,
        // once no client is bound.
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(new ObfuscatedString(new long[]{3396697984134138463L, -6044964524521935646L, 5299420123065860069L}).toString(), new ObfuscatedString(new long[]{-2022789446077272508L, -1002297922365049169L}).toString());
        Log.i(new ObfuscatedString(new long[]{-2354751679690188884L, 8653953654609806522L, -2433944222302407213L}).toString(), new ObfuscatedString(new long[]{-6186239890232745279L, 4976798849176709381L, 6054959322785830951L}).toString());
        // A null intent, which the system can pass when it restarts a sticky service, cannot carry
        // settings and is reported as a failure.
        if (intent == null) {
            Log.e(new ObfuscatedString(new long[]{-5946477673563876529L, -2607111780708020236L, -5994419822787503815L}).toString(), new ObfuscatedString(new long[]{-5973346521307219453L, -7959683355623575667L, 8636859631602208014L, 3397904648607901542L}).toString());
            runner.service.broadcastStatus(false);
        } else {
            // The settings are stored on the runner before they are checked, so even a null or
            // incomplete settings object replaces the previous one.
            TunnelVpnSettings settings = intent.getParcelableExtra(new ObfuscatedString(new long[]{6121498751712307260L, 663666472051522874L, -8433766834733254193L}).toString());
            runner.settings = settings;
            // Checks run in the order settings, profile, key; the first missing one logs and
            // broadcasts false, and each of these paths ends at the START_STICKY_COMPATIBILITY
            // return.
            if (settings == null) {
                Log.e(new ObfuscatedString(new long[]{20474589925125034L, -4984665867947609009L, 2398944537695490288L}).toString(), new ObfuscatedString(new long[]{-5129516706049819703L, -527130344370799309L, -456419983227507154L, 8605866532812346372L, -8373092749594992424L, -7805139861670319557L}).toString());
                runner.service.broadcastStatus(false);
            } else if (settings.profile == null) {
                Log.e(new ObfuscatedString(new long[]{-5859938201253961350L, -7260540602925797158L, 7002159294832611041L}).toString(), new ObfuscatedString(new long[]{-536534344972167085L, -458953439976498707L, 4107563291094210042L, 7560124705729371227L, 5603038028368569386L, 8354874567920497957L, -7333787409656648025L}).toString());
                runner.service.broadcastStatus(false);
            } else if (settings.key == null) {
                Log.e(new ObfuscatedString(new long[]{-4094984282630240552L, 555129325769434602L, -3347354771979104616L}).toString(), new ObfuscatedString(new long[]{4907572635803213009L, -422967661037390195L, 8095955134169666829L, -7238217101869201643L, -5245377767306845348L, -2959990437920132102L}).toString());
                runner.service.broadcastStatus(false);
            } else {
                try {
                    TunnelEngine tunnelEngine = runner.engine;
                    boolean started;
                    // start runs under the engine's lock so it cannot overlap other code that
                    // synchronizes on the same engine; all eight settings fields are passed as
                    // they are.
                    synchronized (tunnelEngine) {
                        started = tunnelEngine.start(settings.address, settings.key, settings.protocol, settings.dns, settings.mtu, settings.timeout, settings.mode, settings.flags);
                    }
                    // A false return and any exception both broadcast false; a successful start
                    // broadcasts nothing here.
                    if (!started) {
                        Log.e(new ObfuscatedString(new long[]{-8755621183099159408L, 8775096131648393530L, 7505302151988687450L}).toString(), new ObfuscatedString(new long[]{-8042893709683670948L, -8280803295630605675L, -6862759519745911880L, -200139371742137407L}).toString());
                        runner.service.broadcastStatus(false);
                    }
                } catch (Exception e) {
                    Log.e(new ObfuscatedString(new long[]{4939500421071970118L, 8205076014865437890L, 1785875687038944449L}).toString(), String.format(new ObfuscatedString(new long[]{-5435342061002295900L, -4755819626784670104L, 3141785510263906139L, -4100035505953430050L, -5957467035954965233L}).toString(), e.getMessage()));
                    runner.service.broadcastStatus(false);
                }
                // After any start attempt, successful or not, START_NOT_STICKY tells the system
                // not to recreate the service if its process is killed.
                return START_NOT_STICKY;
            }
        }
        // START_STICKY_COMPATIBILITY lets the system restart the service but does not guarantee
        // that onStartCommand is called again.
        return START_STICKY_COMPATIBILITY;
    }

    public final class LocalBinder extends Binder {
    }
}
