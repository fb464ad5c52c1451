/*
 * Lists the config's network entries, which are JSON objects, with one row per entry showing its
 * "name" field. A row layout is inflated only when the list offers no recycled view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnozo.fourinone.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows each network entry of the config by its name.
 */
public class NetworkListAdapter extends ArrayAdapter<JSONObject> {

    public NetworkListAdapter(Context context, ArrayList<JSONObject> networks) {
        super(context, R.layout.network_item, networks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since its name text is overwritten for the new
        // position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.network_item, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(getItem(position).optString("name"));
        return view;
    }
}
