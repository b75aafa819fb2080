package com.fenrenix.push.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.fenrenix.push.service.PushBootstrap;
import com.fenrenix.push.service.PushService;
import com.fenrenix.push.service.protobuf.Msg;
import com.fenrenix.push.service.protobuf.Pb$Msg;
import com.fenrenix.push.service.protobuf.Pb$Ping;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device, frame and alarm helpers of the push service.
 */
public class AppUtil {

	private static final String TAG = AppUtil.class.getName();
	private static Context context;
	private static String deviceId;

	/**
	 * Keeps the service's context. In a process where PushBootstrap.start has not run (the
	 * receiver started the service) it also stands in as PushBootstrap's context and preferences,
	 * and the storage is opened here. The handler is not needed.
	 */
	public static void init(Context context, Handler handler) {
		AppUtil.context = context;
		// Fills PushBootstrap only when empty, so a context set by PushBootstrap.start is kept.
		if (PushBootstrap.appContext == null) {
			PushBootstrap.appContext = context;
			PushBootstrap.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		// Opened on every init; PushStorage needs it before any get, put or remove.
		PushStorage.init(context);
	}

	/**
	 * An application meta-data value as text (numbers too), null when absent.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			// GET_META_DATA is required; without it info.metaData is null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData keeps the declared type, so an integer value 3 comes back as "3".
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * This device's push token: its device id.
	 */
	public static String getToken() {
		return getDeviceId();
	}

	public static String getPushId(Context context) {
		return deviceId(context);
	}

	/**
	 * ANDROID_ID, or where there is none a random id kept in the default preferences. Works before
	 * init: the context PushBootstrap.start keeps is used then.
	 */
	public static String getDeviceId() {
		return deviceId(context != null ? context : PushBootstrap.appContext);
	}

	/**
	 * synchronized so concurrent first calls agree on one id and store it once.
	 */
	private static synchronized String deviceId(Context context) {
		// Cached after the first call; later calls ignore their context.
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (StringUtil.isEmpty(deviceId)) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				deviceId = preferences.getString("mpush_device_id", null);
				if (deviceId == null) {
					// A UUID without dashes: 32 hex characters.
					deviceId = UUID.randomUUID().toString().replace("-", "");
					// commit writes before returning, so the id is on disk when handed out.
					preferences.edit().putString("mpush_device_id", deviceId).commit();
				}
			}
		}
		return deviceId;
	}

	/**
	 * The stored app id as a list, empty when none is stored.
	 */
	public static List<String> getAppIds(String key) {
		List<String> appIds = new ArrayList<String>();
		String appId = PushStorage.get(key);
		if (!StringUtil.isEmpty(appId)) {
			appIds.add(appId);
		}
		return appIds;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * MD5 hex of name: a fixed-length name for a LocalServerSocket.
	 */
	public static String getSocketName(String name) {
		try {
			StringBuilder hex = new StringBuilder();
			// MD5 always yields 16 bytes, so the result is 32 hex characters whatever the length
			// of name.
			for (byte b : MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"))) {
				// Keeps leading zeros, e.g. 0x0a gives "0a"; a negative byte such as -1 prints as
				// "ff".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return name;
		}
	}

	/**
	 * A repeating alarm that starts PushService with extra cmd "ping" every interval ms.
	 */
	public static void setHeartbeatInterval(Context context, long interval) {
		Intent intent = new Intent(context, PushService.class);
		intent.putExtra("cmd", "ping");
		// Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent each call, so the
		// new alarm replaces the old.
		PendingIntent operation = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device; first ping one interval from now, e.g. interval 60000 fires
		// at now + 60 s, then every 60 s.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, operation);
	}

	public static void reportStatus(String status) {
		Logger.info(TAG, "status: " + status);
	}

	/**
	 * A frame: 4-byte big-endian length, then the body.
	 */
	public static byte[] encode(byte[] body) {
		// The length counts the body only: a 10-byte body gives 14 bytes, starting 00 00 00 0a.
		return ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();
	}

	public static byte[] encode(Pb$Ping ping) {
		return encode(ping.toByteArray());
	}

	/**
	 * Parses a frame body after its type byte with the PARSER of type; null when it doesn't parse
	 * or misses a required field.
	 */
	public static Object deserialize(byte[] body, Class type) {
		try {
			// A static field, hence get(null); type must declare a public PARSER.
			Parser parser = (Parser) type.getField("PARSER").get(null);
			// Skips byte 0, the type byte: an n-byte body parses n - 1 bytes from offset 1. An
			// empty body fails and gives null.
			return parser.parseFrom(body, 1, body.length - 1);
		} catch (Exception e) {
			Logger.error(TAG, "deserialize: " + e.getMessage());
			return null;
		}
	}

	public static Msg toMsg(Pb$Msg pb) {
		Msg msg = new Msg();
		msg.id = pb.getId();
		msg.app = pb.getApp();
		msg.tp = pb.getTp();
		msg.desc = pb.getDesc();
		msg.d = pb.getD().toStringUtf8();
		msg.ct = pb.getCt();
		return msg;
	}
}
