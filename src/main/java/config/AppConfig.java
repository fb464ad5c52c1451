package config;

import android.content.Context;

import net.openvpn.openvpn.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The app's config, a JSON object loaded from the config.json asset: the three network lists,
 * each entry with its name, server host and port, and connection type.
 */
public class AppConfig {
    public static final String NETWORKS = "networks";
    public static final String SSL_NETWORKS = "ssl_networks";
    public static final String UDP_CUSTOM = "udp_custom";

    private final JSONObject preferences;

    public AppConfig(Context context) {
        try {
            // Read once, here. A missing or malformed asset fails at once with
            // IllegalStateException, so the config is never left null.
            preferences = new JSONObject(FileUtil.readAsset(context, "config.json"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load config.json", e);
        }
    }

    public JSONObject getPreferences() {
        // Returns the held object itself, so a change made through it is seen by every caller.
        return preferences;
    }
}
