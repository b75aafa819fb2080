package com.fenrenix.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

	/**
	 * Name of the mobile operator, "" when none.
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// From the registered network, not the SIM; "" when none is registered.
		return tm.getNetworkOperatorName();
	}

	/**
	 * Type name of the active network, e.g. "WIFI" or "MOBILE"; "" when there is none.
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		// False with no network; mobile and other types are false too.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null when no network is active; the callers above check for it.
		return cm.getActiveNetworkInfo();
	}
}
