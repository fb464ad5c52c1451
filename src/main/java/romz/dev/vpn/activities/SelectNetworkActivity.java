/*
 * Shows the networks from three arrays supplied by the base class, in the order getNetworksArray,
 * getSSLNetworks, getUDPCustom, in one ListView. Tapping an entry stores one string field of that
 * JSON object under OpenVPNClient.KEY_NETWORK and finishes with RESULT_OK. The home button
 * finishes with RESULT_CANCELED and leaves the stored value unchanged.
 */
package romz.dev.vpn.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import adapters.NetworkListAdapter;

/**
 * Activity which uses ListView to present the list of networks.
 */
public class SelectNetworkActivity extends OpenVPNClientBase {

    public Toolbar toolbar;
    public ListView networkList;
    public NetworkListAdapter adapter;
    /**
     * Filled in onCreate before a single notifyDataSetChanged; a tapped row's position indexes
     * into this list.
     */
    public ArrayList<JSONObject> networks;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_network);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = preferences.edit();

        toolbar = findViewById(R.id.select_network_toolbar);
        toolbar.setTitle(new ObfuscatedString(new long[]{7129289357727997539L}).toString());
        setSupportActionBar(toolbar);

        networkList = findViewById(R.id.network_list);

        networks = new ArrayList<>();
        adapter = new NetworkListAdapter(this, networks);

        networkList.setAdapter(adapter);

        try {
            if (networks.size() > 0) {
                networks.clear();
            }

            // The arrays are appended in order: with 3, 2 and 1 entries, positions 0 to 2 come
            // from getNetworksArray, 3 to 4 from getSSLNetworks and 5 from getUDPCustom.
            JSONArray ovpnNetworks = getNetworksArray();
            for (int i = 0; i < ovpnNetworks.length(); i++) {
                networks.add(ovpnNetworks.getJSONObject(i));
            }

            ovpnNetworks = getSSLNetworks();
            for (int i = 0; i < ovpnNetworks.length(); i++) {
                networks.add(ovpnNetworks.getJSONObject(i));
            }

            ovpnNetworks = getUDPCustom();
            for (int i = 0; i < ovpnNetworks.length(); i++) {
                networks.add(ovpnNetworks.getJSONObject(i));
            }

            // There is one notify after all three loops; if any call throws, the later entries are
            // not added, this notify is skipped, and the exception message is shown as a toast.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            showToast(e.getMessage());
        }

        networkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                try {
                    // The tapped row's position is used directly as an index into networks.
                    JSONObject network = networks.get(position);

                    // If the object lacks the requested field, getString throws JSONException;
                    // nothing is saved, the activity stays open and the message is shown.
                    prefsEditor.putString(
                        OpenVPNClient.KEY_NETWORK,
                        network.getString(new ObfuscatedString(new long[]{2093425628513532696L,
                                -2472198650530406066L}).toString())).apply();

                    // The result code tells the caller whether a new network was stored.
                    setResult(Activity.RESULT_OK);
                    finish();
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }
        });

        findViewById(R.id.select_network_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

}
