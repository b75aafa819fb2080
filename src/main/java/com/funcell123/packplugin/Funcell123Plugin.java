package com.funcell123.packplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.lanberix.funcell.sdk.uc.api.ThirdSdk;

/**
 * Joins kapai to the platform adapter: init creates the platform, and each call the game makes
 * and each lifecycle call is handed to the platform's method of the same name.
 */
public class Funcell123Plugin {
	/**
	 * Set by init; every other method here needs init first, else NullPointerException.
	 */
	private static IThirdPlatform platform;

	/**
	 * The second argument (kapai passes "cocos") is not used. Building ThirdSdk reads its config
	 * and initialises the SDK.
	 */
	public static void init(Activity activity, String type) {
		// A second call builds a new ThirdSdk and drops the old one.
		platform = new ThirdSdk(activity);
	}

	public static String getPlatformName() {
		return platform.getPlatFormName();
	}

	public static void doLogin() {
		platform.doLogin();
	}

	public static void doPay(Bundle bundle) {
		platform.doPay(bundle);
	}

	public static void doCenter(int type, String mess) {
		platform.doCenter(type, mess);
	}

	public static void GameToPlatformLogout() {
		platform.GameToPlatformLogout();
	}

	public static void exitGame() {
		platform.exitGame();
	}

	public static void doSdkStatistics() {
		platform.doSdkStatistics();
	}

	public static void doSdkNotifyZone() {
		platform.doSdkNotifyZone();
	}

	/**
	 * These lifecycle methods are to be called from the activity's callbacks of the same name.
	 */
	public static void onStart() {
		platform.onStart();
	}

	public static void onRestart() {
		platform.onRestart();
	}

	public static void onResume() {
		platform.onResume();
	}

	public static void onPause() {
		platform.onPause();
	}

	public static void onStop() {
		platform.onStop();
	}

	public static void onBackPressed() {
		platform.onBackPressed();
	}

	public static void onDestroy() {
		platform.onDestroy();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		platform.onActivityResult(requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		platform.onConfigurationChanged(newConfig);
	}

	public static void onSaveInstanceState(Bundle outState) {
		platform.onSaveInstanceState(outState);
	}

	public static void onNewIntent(Intent intent) {
		platform.onNewIntent(intent);
	}
}
