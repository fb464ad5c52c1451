package romz.dev.vpn.activities;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnozo.fourinone.R;

import org.json.JSONArray;
import org.json.JSONException;

import config.AppConfig;

import romz.dev.vpn.service.SocksHttpService;
import romz.dev.vpn.service.TunnelVPNService;

/**
 * What the app's screens share: the screen theme, the config's network lists and the disconnect
 * request.
 */
public class OpenVPNClientBase extends AppCompatActivity {

    /**
     * The theme of the app's screens (the manifest gives it to them); OpenVPNPrefs applies it too.
     */
    public static boolean themeSet = true;
    public static int themeResId = R.style.AppTheme;

    public final String resString(int id) {
        return getString(id);
    }

    /**
     * The platform the tunnel runs on.
     */
    public final String get_openvpn_core_platform() {
        // Built as "Android <release> (API <level>, <arch>)", using the release, the API level and
        // the os.arch property.
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ", "
                + System.getProperty("os.arch") + ")";
    }

    /**
     * The app has no expiry date.
     */
    public final String get_app_expire_string() {
        return null;
    }

    /**
     * Tears the tunnel down: stops the VPN tunnel and asks the SSH proxy service to stop.
     */
    public final void submitDisconnectIntent(boolean stopService) {
        // The tunnel is stopped through its service's stopAction. The proxy is stopped through a
        // local broadcast, which only reaches receivers inside this app.
        startService(new Intent(this, TunnelVPNService.class).setAction(TunnelVPNService.stopAction));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(SocksHttpService.stopAction));
    }

    public final JSONArray getNetworksArray() throws JSONException {
        // Reads the config shared through OpenVPNApplication. Throws JSONException if the key is
        // missing or is not an array; the same holds for the two lists below.
        return OpenVPNApplication.appConfig.getPreferences().getJSONArray(AppConfig.NETWORKS);
    }

    public final JSONArray getSSLNetworks() throws JSONException {
        return OpenVPNApplication.appConfig.getPreferences().getJSONArray(AppConfig.SSL_NETWORKS);
    }

    public final JSONArray getUDPCustom() throws JSONException {
        return OpenVPNApplication.appConfig.getPreferences().getJSONArray(AppConfig.UDP_CUSTOM);
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
