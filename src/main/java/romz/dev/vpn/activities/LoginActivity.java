/*
 * Collects a username and password, checks that both are non-empty and that a network connection
 * is active, then stores them in default shared preferences and opens OpenVPNClient. onCreate
 * builds the views and the preference editor that onClick later uses, pre-fills both fields from
 * saved values, and moves straight on to OpenVPNClient when a stored boolean flag is true. openWeb
 * starts an intent whose action and address come from fixed strings.
 */
package romz.dev.vpn.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import romz.dev.vpn.view.MaterialEditText;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener
{

    public EditText                usernameField;
    public MaterialEditText        passwordField;
    public MaterialButton          loginButton;
    public SharedPreferences       prefs;
    /**
     * Created once in onCreate and reused by every click; queued changes reach storage only when
     * apply is called.
     */
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onClick(View v)
    {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        // The checks run in order, so only the first empty field gets an error and nothing is
        // saved or started.
        if (username.isEmpty())
        {
            usernameField.setError(new ObfuscatedString(new long[]{-3183835602222307289L, -8500206283577590108L,
                    828765346394282135L, -4845928521514682108L}).toString());
        }
        else if (password.isEmpty())
        {
            passwordField.setError(new ObfuscatedString(new long[]{8097051042870332888L, -6539151502641721131L,
                    5768539180040596538L, -1036459569538994730L}).toString());
        }
        else 
        {
            // The system service is cast to ConnectivityManager; getActiveNetworkInfo returns null
            // when no network is active, and the null test must come before isConnected to avoid a
            // NullPointerException.
            NetworkInfo netInfo = ((ConnectivityManager) this.getSystemService(new ObfuscatedString(new long[]{6895433043554793733L,
                    -9066691986529056703L, 8098508514298438618L}).toString())).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected())
            {
                // Username, password and the boolean flag are queued on the shared editor and
                // committed together by one apply call, which updates the in-memory preferences at
                // once and writes to disk in the background.
                prefsEditor.putString(OpenVPNClient.KEY_USERNAME, username);
                prefsEditor.putString(OpenVPNClient.KEY_PASSWORD, password);
                prefsEditor.putBoolean(new ObfuscatedString(new long[]{3226580811111819086L, 7634165726831830386L}).toString(), true);
                prefsEditor.apply();

                startActivity(new Intent(getApplicationContext(), OpenVPNClient.class));
                
                // finish removes the login screen from the back stack, so Back from the client
                // does not return here.
                finish();
            }
            else
            {
                // With no connection nothing is saved; a short snackbar anchored to the login
                // button reports it.
                Snackbar.make(loginButton, new ObfuscatedString(new long[]{-7946960699062839429L, 6849284216103158599L,
                        2582735952254083635L, 894888146092864870L}).toString(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor must exist before any click can arrive, and the listener is attached only
        // further down.
        prefsEditor = prefs.edit();
        usernameField = findViewById(R.id.login_username);
        passwordField = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);

        // Saved values pre-fill the fields; when a key is absent, the given default text is used
        // instead.
        usernameField.setText(prefs.getString(OpenVPNClient.KEY_USERNAME, new ObfuscatedString(new long[]{-6663126435478868276L}).toString()));
        passwordField.setText(prefs.getString(OpenVPNClient.KEY_PASSWORD, new ObfuscatedString(new long[]{8061129376408326048L}).toString()));

        loginButton.setOnClickListener(this);

        // When this stored flag is true the form is skipped: the client opens, this activity
        // finishes, and a toast is still shown using this activity as its context.
        if (prefs.getBoolean(new ObfuscatedString(new long[]{-6123962013009790953L,
                -6542059855039673912L, 3557669253805482345L}).toString(), false))
        {
            startActivity(new Intent(getApplicationContext(), OpenVPNClient.class));
            finish();
            Toast.makeText(
                this, 
                new ObfuscatedString(new long[]{1342261230386949816L, 6531306781860672731L, -2607484299782105778L,
                        -912718245529722868L}).toString(),
                Toast.LENGTH_SHORT).show();
        }

    }

    public void openWeb(View v)
    {
        startActivity(new Intent(
            new ObfuscatedString(new long[]{5731712443466982923L, 920836973786948812L,
                    -2996069238102074595L, -1386386305234094949L, -1929599400086950221L}).toString(), 
            Uri.parse(new ObfuscatedString(new long[]{4432211431691704133L, -1438165465414628295L,
                    -1753909507412888636L, -4009540736285903347L}).toString())));
    }

}
