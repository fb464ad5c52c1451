package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import config.AppConfig;

import romz.dev.vpn.activities.OpenVPNApplication;
import romz.dev.vpn.activities.OpenVPNClient;

/**
 * Connection settings: the saved user, password and network from the default shared preferences,
 * and the chosen network's entry in the app's config, loaded once at start-up (the first entry
 * when none is chosen).
 */
public class Preferences {
    public static final String KEY_WATCHDOG = "watchdog_enabled";
    public static final String KEY_LOCAL_PORT = "local_port";

    public final SharedPreferences prefs;
    public final AppConfig config;

    public Preferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The config comes from the application's static field, so it must be loaded before any
        // Preferences is made.
        config = OpenVPNApplication.appConfig;
    }

    /**
     * Each call makes a new object, but all of them read the same default shared preferences.
     */
    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    /**
     * The config entry whose name was saved under OpenVPNClient.KEY_NETWORK, else the first one.
     */
    public JSONObject getNetwork() {
        // Null when nothing was saved. A name never equals null, so the first entry is returned
        // then.
        String chosen = prefs.getString(OpenVPNClient.KEY_NETWORK, null);
        JSONObject first = null;
        // The lists are searched in this order. A name in an earlier list wins, and the fallback
        // is the first entry of the first non-empty list.
        for (String list : new String[]{AppConfig.NETWORKS, AppConfig.SSL_NETWORKS, AppConfig.UDP_CUSTOM}) {
            // A missing list gives null and is skipped by the loop condition.
            JSONArray networks = config.getPreferences().optJSONArray(list);
            for (int i = 0; networks != null && i < networks.length(); i++) {
                JSONObject network = networks.optJSONObject(i);
                if (network.optString("name").equals(chosen)) {
                    return network;
                }
                if (first == null) {
                    first = network;
                }
            }
        }
        // Null only when none of the three lists holds an entry.
        return first;
    }

    public int getConnectionType() {
        return getNetwork().optInt("type");
    }

    public String getServerHost() {
        return getNetwork().optString("host");
    }

    public int getServerPort() {
        // Port 22 when the entry gives none.
        return getNetwork().optInt("port", 22);
    }

    public String getUsername() {
        return prefs.getString(OpenVPNClient.KEY_USERNAME, "");
    }

    public String getPassword() {
        return prefs.getString(OpenVPNClient.KEY_PASSWORD, "");
    }

    /**
     * The local port of the SOCKS proxy that the SSH session opens.
     */
    public int getLocalPort() {
        // 1080 when no port was saved.
        return prefs.getInt(KEY_LOCAL_PORT, 1080);
    }

    public boolean isWatchdogEnabled() {
        return prefs.getBoolean(KEY_WATCHDOG, false);
    }

    public void setWatchdogEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_WATCHDOG, enabled).apply();
    }
}
