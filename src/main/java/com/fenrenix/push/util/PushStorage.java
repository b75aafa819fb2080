package com.fenrenix.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String store of the MPUSH_DB_* keys, a SharedPreferences file of its own; init must run
 * before any get, put or remove.
 */
public class PushStorage {

	private static SharedPreferences store;

	public static void init(Context context) {
		// A private file apart from the default preferences, so these keys never mix with Prefs.
		store = context.getSharedPreferences("mpush_storage", Context.MODE_PRIVATE);
	}

	/**
	 * null when the key is absent.
	 */
	public static String get(String key) {
		return store.getString(key, null);
	}

	/**
	 * A null value removes the key.
	 */
	public static void put(String key, String value) {
		// commit, not apply: the value is written before return.
		store.edit().putString(key, value).commit();
	}

	public static void remove(String key) {
		store.edit().remove(key).commit();
	}
}
