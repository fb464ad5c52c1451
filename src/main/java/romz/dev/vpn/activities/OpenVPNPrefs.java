/*
 * Shows the preference screen from R.xml.preferences, using the theme stored in OpenVPNClientBase
 * when one has been set.
 */
package romz.dev.vpn.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.solnozo.fourinone.R;

@SuppressWarnings("deprecation")
public class OpenVPNPrefs extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // setTheme must come before super.onCreate so that the theme applies to the views built
        // there.
        if (OpenVPNClientBase.themeSet) {
            setTheme(OpenVPNClientBase.themeResId);
        }

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
