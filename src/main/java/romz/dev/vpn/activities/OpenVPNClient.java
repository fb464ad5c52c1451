/*
 * Runs the main screen, which shows the connection state from AppLog and the network picked in
 * Preferences. Its button either disconnects or starts a connection. Starting first asks the
 * system for VPN permission, and once that is granted or already held, the SOCKS/HTTP service and
 * the tunnel VPN service are started. While the screen is started it listens for status changes
 * and updates the label and button text on the UI thread.
 */
package romz.dev.vpn.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.solnozo.fourinone.R;

import settings.Preferences;

import romz.dev.vpn.service.SocksHttpService;
import romz.dev.vpn.service.TunnelVPNService;
import romz.dev.vpn.utils.AppLog;
import romz.dev.vpn.utils.ConnectionStatus;

/**
 * The main screen: the connection state, the chosen network (tap to choose another) and the
 * connect button, which starts the SSH proxy and the VPN tunnel, or tears them down when connected.
 */
public class OpenVPNClient extends OpenVPNClientBase implements AppLog.StatusListener {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NETWORK = "network";
    /**
     * Request codes that tell onActivityResult which screen answered: the network picker or the
     * system VPN consent dialog.
     */
    public static final int REQUEST_NETWORK = 1;
    public static final int REQUEST_VPN = 2;

    public TextView statusView;
    public TextView networkView;
    public MaterialButton connectButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.main_toolbar));

        statusView = findViewById(R.id.status);
        networkView = findViewById(R.id.networks);
        connectButton = findViewById(R.id.btn_connect);

        networkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivityForResult(new Intent(OpenVPNClient.this, SelectNetworkActivity.class), REQUEST_NETWORK);
            }
        });
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // When connected, the button disconnects; in every other level, including STARTING
                // and CONNECTING, it starts a connection.
                if (AppLog.currentLevel == ConnectionStatus.CONNECTED) {
                    submitDisconnectIntent(false);
                    return;
                }
                // prepare returns null when the app already holds VPN permission; otherwise the
                // returned consent screen must be shown first.
                Intent prepare = VpnService.prepare(OpenVPNClient.this);
                if (prepare != null) {
                    startActivityForResult(prepare, REQUEST_VPN);
                } else {
                    // Permission is already held, so the path an approved consent result would
                    // take runs directly.
                    onActivityResult(REQUEST_VPN, Activity.RESULT_OK, null);
                }
            }
        });
        showNetwork();
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLog.addStatusListener(this);
        // The listener only hears later changes, so the current state is applied at once to
        // replace whatever the views showed while the screen was stopped.
        onStatusChanged(AppLog.currentStatus, null, AppLog.currentLevel);
    }

    @Override
    public final void onStop() {
        // Paired with the registration in onStart, so a stopped screen gets no status callbacks.
        AppLog.removeStatusListener(this);
        super.onStop();
    }

    @Override
    public final void onStatusChanged(final String state, String message, final ConnectionStatus level) {
        // Status updates can arrive from service threads, so the view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                statusView.setText(AppLog.getStatusTextRes(state));
                connectButton.setText(level == ConnectionStatus.CONNECTED ? R.string.disconnect : R.string.connect);
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a refused VPN consent changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_NETWORK) {
            showNetwork();
        } else if (requestCode == REQUEST_VPN) {
            // The tunnel service is sent startAction so it brings the tunnel up; the SOCKS/HTTP
            // service gets a plain start.
            startService(new Intent(this, SocksHttpService.class));
            startService(new Intent(this, TunnelVPNService.class).setAction(TunnelVPNService.startAction));
        }
    }

    private void showNetwork() {
        // optString gives an empty label when the stored network has no name.
        networkView.setText(Preferences.getInstance(this).getNetwork().optString("name"));
    }
}
