// Stand-in for the TalkingData game analytics SDK's TalkingDataGA (served by no registry here).
// Only the members ThirdStats calls: nothing is sent; each call is written to the Android log under
// "TalkingDataGA" with its arguments (init, session start and end per activity, events).
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	static final String TAG = "TalkingDataGA";

	public static void init(Context context, String appId, String partnerId) {
		Log.i(TAG, "init(" + appId + "," + partnerId + ")");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "session start " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "session end " + activity);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i(TAG, "onEvent(" + eventId + "," + eventData + ")");
	}
}
