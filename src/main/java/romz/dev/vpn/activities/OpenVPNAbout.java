/*
 * Fills the about screen with a version line from the package manager, the core platform text, an
 * optional expiry warning and a text read from an app asset. A failure to read the package info or
 * the asset is logged and leaves default or layout text in place, so the screen still opens.
 */
package romz.dev.vpn.activities;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import java.io.IOException;

import net.openvpn.openvpn.FileUtil;

/**
 * Simple Activity that shows an "About" text
 */
public class OpenVPNAbout extends OpenVPNClientBase {
    
    static {
        new ObfuscatedString(new long[]{6986537996583336244L, 4685121114001726725L, -7575021230979724755L}).toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // Get Version Name and Code + apply to Text View
        String version_name = new ObfuscatedString(new long[]{-7463573010973708388L, -3939637351586118136L}).toString();
        int version_code = 0;
        try {
            // Flags 0 asks for the basic package info, which already carries versionName and
            // versionCode.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version_name = pi.versionName;
            version_code = pi.versionCode;
        } catch (Exception e) {
            Log.e(new ObfuscatedString(new long[]{-4394375931276889622L, -1892583159798459165L, -6867448153160109107L}).toString(),
                    new ObfuscatedString(new long[]{3176747212491302020L, -7523547669814650664L, -3466429426644231996L,
                    6654032349725960695L, -1376015701743862838L}).toString(), e);
        }

        TextView tv = findViewById(R.id.about_text);
        // The about_text resource is used as a format string with version_name and version_code as
        // its two arguments, in that order.
        tv.setText(String.format(resString(R.string.about_text), version_name, version_code));

        tv = findViewById(R.id.core_text);
        tv.setText(get_openvpn_core_platform());

        // show beta expire warning
        if (get_app_expire_string() != null) {
            tv = findViewById(R.id.about_beta_expire_warn);
            tv.setText(String.format(resString(R.string.beta_expire_warn), get_app_expire_string()));
        } else {
            findViewById(R.id.about_expire_group).setVisibility(View.GONE);
        }

        // readAsset can throw IOException; the text view then keeps its layout text and the error
        // is logged.
        try {
            tv = findViewById(R.id.about_textview);
            String about_text_src = new ObfuscatedString(new long[]{9074617342940118987L, -4407907640070421875L, 1916419821959675718L}).toString();
            tv.setText(FileUtil.readAsset(this, about_text_src));
        } catch (IOException e) {
            Log.e(new ObfuscatedString(new long[]{89393349439956096L, -3797545567629201809L, 7692256256460624935L}).toString(),
                    new ObfuscatedString(new long[]{-6224872952159501725L, -5407257270424356010L, 729950212138873709L,
                    -4495393538902867825L}).toString(), e);
        }
    }
}
