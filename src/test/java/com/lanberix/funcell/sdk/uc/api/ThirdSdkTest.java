package com.lanberix.funcell.sdk.uc.api;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.lanberix.funcell.ExitRecordingRunner.EXIT;
import static com.lanberix.funcell.ShadowPlatformInterface.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import com.dravalix.GameHost;
import com.dravalix.kapaisanguo.kapai;
import com.funcell123.packplugin.Funcell123Plugin;
import com.lanberix.funcell.ExitRecordingRunner;
import com.lanberix.funcell.ShadowPlatformInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** ThirdSdk as Funcell123Plugin builds it for kapai, against the UC SDK stand-in. */
@RunWith(ExitRecordingRunner.class)
@Config(shadows = ShadowPlatformInterface.class, instrumentedPackages = "com.lanberix.funcell.sdk.uc")
public class ThirdSdkTest {
	private Activity activity;

	@Before
	public void setUp() {
		ShadowPlatformInterface.reset();
		// A status left by an earlier test's exit would break the assertNull checks on EXIT.
		System.clearProperty(EXIT);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void removeFloatButton() {
		// The SDK is a process-wide singleton that outlives the activity. activity is passed as it
		// stands, even in tests that never set it.
		UCGameSDK.defaultSDK().destoryFloatButton(activity);
	}

	/** kapai launched as Android does, once the SDK's init has answered. */
	private void launch() {
		activity = GameHost.launch().get();
		idle();
		// The log is cleared only after idle, so launch and init lines do not count against a
		// test's sdkLog.
		ShadowLog.clear();
	}

	/** Calls the platform from another thread, as the game's GL thread does, and lets the screen open. */
	private static void fromGlThread(Runnable call) throws InterruptedException {
		// join comes before idle so that whatever the call posts to the main looper is already
		// queued when the looper runs.
		Thread gl = new Thread(call);
		gl.start();
		gl.join();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the dialog on screen and lets its answer run. */
	private static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	/** Signs in through the login dialog: the float button shows and the game gets the sid. */
	private void signIn() throws InterruptedException {
		Funcell123Plugin.doLogin();
		press(BUTTON_POSITIVE);
		assertTrue(floatButtonShown());
		String call = "LoginSuccess " + UCGameSDK.defaultSDK().getSid();
		// The sid may reach the game after the click. The test polls for up to 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && !calls.contains(call); i++)
			Thread.sleep(50);
		assertTrue(call, calls.contains(call));
	}

	private boolean floatButtonShown() {
		ArrayList<View> found = new ArrayList<>();
		// The float button is found only by its content description "UC float button".
		activity.getWindow().getDecorView().findViewsWithText(found, "UC float button", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return !found.isEmpty();
	}

	private static List<String> sdkLog() {
		return ShadowLog.getLogsForTag("ucgamesdk").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static Bundle payment(String order) {
		Bundle bundle = new Bundle();
		// MONEY is a float, so the order shows amount=6.0.
		bundle.putFloat("MONEY", 6);
		bundle.putString("ROLE_ID", "r1");
		bundle.putString("ORDER_STRING", order);
		bundle.putString("PAY_CALLBACK_URL", "http://127.0.0.1/pay");
		return bundle;
	}

	@Test
	public void launchInitialisesTheSdkFromConfigUnderTheProgressDialog() {
		Robolectric.buildActivity(kapai.class).create();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The progress dialog is up before the main looper runs. Only idle lets init answer and
		// dismiss it.
		assertEquals("正在初始化", shadowOf(progress).getMessage().toString());
		assertTrue(progress.isShowing());
		idle();
		assertFalse(progress.isShowing());
		assertEquals(List.of("setOrientation(LANDSCAPE)", "setLoginUISwitch(USE_WIDGET)",
				"initSDK(ERROR,true,cpId=20087,gameId=119474,serverId=1333,featureSwitch=true,false)"), sdkLog());
	}

	@Test
	public void withoutNetworkADialogOffersSettingsOrExitInsteadAndInitRunsOnReturn() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected NetworkInfo is kept so it can be restored before returning from settings.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity = GameHost.launch().get();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog()).getMessage().toString());
		press(BUTTON_POSITIVE);
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

		// A second ThirdSdk on the same activity raises the no-network dialog again, this time for
		// its exit button. Exit records status 0 and init is never logged.
		new ThirdSdk(activity);
		press(BUTTON_NEGATIVE);
		assertEquals("0", System.getProperty(EXIT));
		assertTrue(sdkLog().isEmpty());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Init runs on return from settings even though the result is RESULT_CANCELED.
		shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
		idle();
		assertTrue(sdkLog().stream().anyMatch(line -> line.startsWith("initSDK(")));
		assertTrue("no dialog left", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void signInShowsTheFloatButtonAndHandsTheSidToTheGame() throws Exception {
		launch();
		signIn();
	}

	@Test
	public void loginBeforeInitAnswersAndCancelReturnToTheGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ThirdSdk sdk = new ThirdSdk(activity);
		sdk.doLogin();
		idle();
		sdk.doLogin();
		press(BUTTON_NEGATIVE);
		// The login before init answers with code 0. Cancelling the later login dialog answers
		// with code 1.
		assertEquals(List.of("LoginCancelNormal 0", "LoginCancelNormal 1"), calls);
	}

	@Test
	public void payCarriesTheOrderAndClosingUnpaidReportsAnEmptyResult() throws Exception {
		launch();
		ShadowPlatformInterface.roleName = "hero";
		ShadowPlatformInterface.level = 12;
		fromGlThread(() -> Funcell123Plugin.doPay(payment("order-1")));
		// The order string fills both customInfo and transactionNumCP. roleName and grade come
		// from the shadow's getters.
		assertEquals("amount=6.0\ncustomInfo=order-1\ntransactionNumCP=order-1\nserverId=1333\nroleId=r1\nroleName=hero"
				+ "\ngrade=12\nnotifyUrl=http://127.0.0.1/pay", shadowOf(dialog()).getMessage().toString());
		press(BUTTON_POSITIVE);
		// Closing unpaid reports the pay result as an empty string.
		assertEquals(List.of("doPayCallback "), calls);
	}

	@Test
	public void aPaidOrderAsksTheGameForItsOrderList() throws Exception {
		launch();
		OrderInfo paid = new OrderInfo();
		paid.setOrderId("uc-1");
		paid.setOrderAmount(6);
		// With a paid order prepared, the positive answer asks the game for its order list instead
		// of calling doPayCallback.
		UCGameSDK.defaultSDK().setPaidOrderForNextPay(paid);
		fromGlThread(() -> Funcell123Plugin.doPay(payment("order-2")));
		press(BUTTON_POSITIVE);
		assertEquals(List.of("getOrderListWithNoCallBack order-2"), calls);
	}

	@Test
	public void userCentreSwitchAndLogoutReturnTheGameToLogin() throws Exception {
		launch();
		// The user centre is opened once for each of the three answers. Only two answers send the
		// game back to login.
		for (int button : new int[] { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL }) {
			fromGlThread(() -> Funcell123Plugin.doCenter(0, ""));
			press(button);
		}
		assertEquals(List.of("LoginCancelNormal 0", "LoginCancelNormal 0"), calls);
	}

	@Test
	public void logoutNoticeRemovesTheFloatButtonAndLogsTheGameOut() throws Exception {
		launch();
		signIn();
		// Calls are cleared so that only what the logout notice causes is checked.
		calls.clear();
		Funcell123Plugin.GameToPlatformLogout();
		assertFalse(floatButtonShown());
		assertEquals(List.of("PlatformToGameLogoutNormal"), calls);
	}

	@Test
	public void exitContinueKeepsTheGameAndExitRemovesTheButtonAndEndsTheProcess() throws Exception {
		launch();
		signIn();
		Funcell123Plugin.exitGame();
		press(BUTTON_NEGATIVE);
		assertTrue(floatButtonShown());
		// Continue neither ends the process nor removes the float button.
		assertNull(System.getProperty(EXIT));

		Funcell123Plugin.exitGame();
		press(BUTTON_POSITIVE);
		assertFalse(floatButtonShown());
		assertEquals("0", System.getProperty(EXIT));
	}

	@Test
	public void roleDataFromTheGameReachesTheSdk() {
		launch();
		ShadowPlatformInterface.roleId = "r9";
		ShadowPlatformInterface.roleName = "hero";
		ShadowPlatformInterface.level = 30;
		ShadowPlatformInterface.gsId = "7";
		ShadowPlatformInterface.zoneName = "zone 7";
		Funcell123Plugin.doSdkStatistics();
		Funcell123Plugin.doSdkNotifyZone();
		// gsId "7" is submitted as the number 7, while roleLevel stays the string "30".
		assertEquals(List.of("submitExtendData(loginGameRole,{\"roleId\":\"r9\",\"roleName\":\"hero\",\"roleLevel\":\"30\","
				+ "\"zoneId\":7,\"zoneName\":\"zone 7\"})", "notifyZone(zone 7,r9,hero)"), sdkLog());
	}

	@Test
	public void missingRoleDataIsSubmittedWithDefaults() {
		launch();
		Funcell123Plugin.doSdkStatistics();
		// Null and 0 from the getters are replaced by fixed defaults.
		assertEquals(List.of("submitExtendData(loginGameRole,{\"roleId\":\"1\",\"roleName\":\"令狐冲\",\"roleLevel\":\"0\","
				+ "\"zoneId\":0,\"zoneName\":\"逍遥谷\"})"), sdkLog());
	}

	@Test
	public void kapaiLifecycleReachesThePlatformAndDestroyRemovesTheFloatButton() throws Exception {
		ActivityController<kapai> game = Robolectric.buildActivity(kapai.class).setup();
		activity = game.get();
		assertEquals("uc", Funcell123Plugin.getPlatformName());
		signIn();

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange recreates the activity unless it handles the change itself. The
		// same-instance check below shows that kapai does.
		game.pause().stop().restart().start().resume().saveInstanceState(new Bundle())
				.newIntent(new Intent()).configurationChange(landscape);
		activity.startActivityForResult(new Intent("pick"), 1);
		shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
		activity.onBackPressed();
		game.destroy();
		assertTrue(activity == game.get());
		assertFalse(floatButtonShown());
		assertTrue(calls.contains("onDestroy"));
	}
}
