package com.lanberix.funcell.common.sdk.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A platform adapter: sign-in, pay, user centre, logout and exit, the statistics hooks the game
 * calls, the activity lifecycle handed on by Funcell123Plugin, and the platform's name.
 */
public interface IThirdPlatform {
	void doLogin();
	void doPay(Bundle bundle);
	void doCenter(int type, String mess);
	void GameToPlatformLogout();
	void exitGame();
	/**
	 * Funcell123Plugin doesn't forward this or the three statistics hooks below, unlike the other
	 * calls.
	 */
	void doAntiAddictionQuery(String uid, String accessToken);
	void doSdkStatistics();
	void doSdkNotifyZone();
	void doActivateStaticstics();
	void doIntoGameStaticstics();
	void doLevelChange();
	String getPlatFormName();

	/**
	 * Each corresponds to the activity lifecycle callback of the same name.
	 */
	void onStart();
	void onRestart();
	void onResume();
	void onPause();
	void onStop();
	void onBackPressed();
	void onDestroy();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onConfigurationChanged(Configuration newConfig);
	void onSaveInstanceState(Bundle outState);
	void onNewIntent(Intent intent);
}
