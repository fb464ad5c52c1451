/*
 * Logs a debug line when the default network becomes available, is lost or is reported
 * unavailable. SocksHttpService registers it on API 24 and later. It changes no state and only
 * records these events in AppLog.
 */
package romz.dev.vpn.service;

import android.net.ConnectivityManager;
import android.net.Network;

import com.panda912.muddy.ObfuscatedString;

import romz.dev.vpn.utils.AppLog;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
	@Override
	public final void onAvailable(Network network) {
		AppLog.logDebug(new ObfuscatedString(new long[]{1172538646986436475L, -5117077849744243948L,
				5376393520957369329L, 3871239833684798763L}).toString());
	}

	@Override
	public final void onLost(Network network) {
		AppLog.logDebug(new ObfuscatedString(new long[]{3131360254362115435L, -402775748414848645L,
				-6621326044557546715L}).toString());
	}

	@Override
	public final void onUnavailable() {
		AppLog.logDebug(new ObfuscatedString(new long[]{4483194929985339829L, -9037836290882594091L,
				-9103628490255210270L, 100231529186437761L}).toString());
	}
}
