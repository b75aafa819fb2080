package com.fenrenix.push.util;

import android.content.SharedPreferences;

import com.fenrenix.push.service.PushBootstrap;

/**
 * Numbers kept in the default SharedPreferences that PushBootstrap holds.
 */
public class Prefs {

	/**
	 * Returns the stored value of the default's type: an Integer for an Integer default, a Long
	 * otherwise.
	 */
	public static Object get(String key, Object defValue) {
		SharedPreferences preferences = PushBootstrap.preferences;
		if (defValue instanceof Integer) {
			// The stored type must match: reading a long entry with getInt throws
			// ClassCastException.
			return preferences.getInt(key, (Integer) defValue);
		}
		// Any non-Integer default is cast to Long, so 5 must be passed as 5L.
		return preferences.getLong(key, (Long) defValue);
	}

	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = PushBootstrap.preferences.edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putLong(key, (Long) value);
		}
		editor.commit();
	}
}
