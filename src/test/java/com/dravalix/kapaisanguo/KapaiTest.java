package com.dravalix.kapaisanguo;

import static com.dravalix.GameHost.await;
import static com.dravalix.GameHost.launch;
import static com.dravalix.GameHost.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dravalix.CheckUploadBugFile;
import com.dravalix.gameinterface.gameinterface;
import com.dravalix.kapaisanguo.uc.R;
import com.funcell123.packplugin.Funcell123Plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KapaiTest.ShadowGameinterface.class)
public class KapaiTest {

	/** Records what kapai hands to the native game. */
	@Implements(gameinterface.class)
	public static class ShadowGameinterface {
		/**
		 * Volatile because the copy threads write it and the test thread reads it. -1 means it was
		 * never called.
		 */
		static volatile int percent = -1;
		static final List<Integer> fails = new CopyOnWriteArrayList<>();

		@Implementation
		protected static void setPercent(int p) {
			percent = p;
		}

		@Implementation
		protected static void setFailTag(int code) {
			fails.add(code);
		}
	}

	@Before
	public void reset() {
		// The shadow fields are static, so they would otherwise carry the previous test's calls.
		ShadowGameinterface.percent = -1;
		ShadowGameinterface.fails.clear();
	}

	@After
	public void stopProgress() {
		// s_percent is static. 100 here keeps a test's unfinished copy state away from the next
		// test.
		kapai.s_percent = 100;
	}

	/** After a failure the progress thread ends on its own, as do the other copy threads. */
	private static void awaitProgressThreadEnd() throws InterruptedException {
		// Any frame from a nested or anonymous class of kapai counts, so every copy thread must
		// also have ended.
		await("progress thread ended", () -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
				Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(kapai.class.getName() + "$"))));
	}

	private static String external() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	@Test
	public void launchShowsLogoOverGameViewRemembersPathHoldsWakeLockAndStartsUpload() {
		ActivityController<kapai> controller = launch();
		ViewGroup frame = (ViewGroup) Cocos2dxActivity.logo.getParent();
		// The game view is child 0 and the logo child 1, so the logo is drawn above it.
		assertTrue(frame.getChildAt(0) instanceof LuaGLSurfaceView);
		assertSame(Cocos2dxActivity.logo, frame.getChildAt(1));
		assertEquals(View.VISIBLE, Cocos2dxActivity.logo.getVisibility());
		assertEquals(R.drawable.kapai_logo, shadowOf(Cocos2dxActivity.logo.getBackground()).getCreatedFromResId());

		assertEquals(external(), kapai.GetSdCardPath());
		assertEquals(external(), controller.get().getSharedPreferences("sdcard_path", 0).getString("sdcard_path", null));
		assertNotNull(started(CheckUploadBugFile.class, true));

		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The wake lock is held only while the activity is resumed.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void storedPathIsReusedAndUnmountedStorageEmptiesItForThisRunOnly() {
		RuntimeEnvironment.getApplication().getSharedPreferences("sdcard_path", 0).edit()
				.putString("sdcard_path", "/stored/card").commit();
		// A stored path wins over the external storage directory.
		launch();
		assertEquals("/stored/card", kapai.GetSdCardPath());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Robolectric.buildActivity(kapai.class).setup();
		// Unmounted storage empties the path for this run and shows a toast, but the stored value
		// is kept.
		assertEquals("", kapai.GetSdCardPath());
		assertTrue(ShadowToast.showedToast("SD卡没有挂载，请拔掉USB线再试"));
		assertEquals("/stored/card", RuntimeEnvironment.getApplication()
				.getSharedPreferences("sdcard_path", 0).getString("sdcard_path", null));
	}

	@Test
	public void copyPutsEveryListedAssetUnderPlatformResources() throws Exception {
		kapai game = launch().get();
		// Enough free and available blocks for the whole asset list.
		ShadowStatFs.registerStats(external(), 1 << 20, 1 << 20, 1 << 20);
		kapai.startCopyFiles();
		await("copy done", () -> kapai.getCopyFilePercent() == 100);
		// Reaching 100 in kapai and reporting it to native happen separately, so both are awaited.
		await("100 reached native", () -> ShadowGameinterface.percent == 100);
		assertTrue(ShadowGameinterface.fails.isEmpty());

		BufferedReader list = new BufferedReader(new InputStreamReader(game.getAssets().open(kapai.s_listFile)));
		// Line one of the list is skipped. Each later line is an asset path starting with "/",
		// which substring(1) drops to open the asset.
		list.readLine();
		for (String line = list.readLine(); line != null; line = list.readLine()) {
			File copy = new File(external() + "/kapai//" + Funcell123Plugin.getPlatformName() + "/Resources" + line);
			assertArrayEquals(line, game.getAssets().open(line.substring(1)).readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
	}

	@Test
	public void copyFailsWithNoSdCardWhenUnmounted() throws Exception {
		launch();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		kapai.startCopyFiles();
		await("NOSDCARD", () -> ShadowGameinterface.fails.contains(kapai.NOSDCARD));
		assertTrue(kapai.s_isFail);
		assertEquals(0, kapai.getCopyFilePercent());
		assertFalse(new File(external() + "/kapai").exists());
		awaitProgressThreadEnd();
	}

	@Test
	public void copyFailsWithNoSpaceWhenTheCardIsFull() throws Exception {
		launch();
		// 1000 blocks in total but none free or available.
		ShadowStatFs.registerStats(external(), 1000, 0, 0);
		kapai.startCopyFiles();
		await("NOSPACE", () -> ShadowGameinterface.fails.contains(kapai.NOSPACE));
		// The copy stops before it creates anything under the card.
		assertEquals(0, kapai.getCopyFilePercent());
		assertFalse(new File(external() + "/kapai").exists());
		awaitProgressThreadEnd();
	}

	@Test
	public void storageCalls() {
		launch();
		assertEquals(external(), kapai.GetSdCardPath());
		ShadowStatFs.registerStats(external(), 100000, 2048, 1024);
		// 1024 available blocks times BLOCK_SIZE, in MiB. With 4096-byte blocks that is 4.
		assertEquals(1024L * ShadowStatFs.BLOCK_SIZE / 1024 / 1024, kapai.getAvailableMemoryByPath(external()));
		// A path with no registered stats gives 0.
		assertEquals(0, kapai.getAvailableMemoryByPath(external() + "/missing"));
		assertEquals(external() + "/kaipai", kapai.getBreakPath());
		assertTrue(new File(kapai.getBreakPath()).isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Same call, but without a mounted card the path falls back to the current directory.
		assertEquals("./", kapai.getBreakPath());
	}

	@Test
	public void setupApkStartsTheInstaller() {
		launch();
		kapai.setupAPK(external() + "/update.apk");
		// Skips the other activities launch started until the installer intent appears.
		Intent install;
		do
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!Intent.ACTION_VIEW.equals(install.getAction()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(external() + "/update.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void showLogoHidesTheLogo() {
		launch();
		gameinterface.showLogo();
		// The logo is hidden through a post to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, Cocos2dxActivity.logo.getVisibility());
	}

	@Test
	public void encodingtoStrDecodesEscapes() {
		assertEquals("{\"user\":\"大师大\"}", kapai.encodingtoStr("{\"user\":\"\\u5927\\u5e08\\u5927\"}"));
		// An escape with a non-hex digit is left as it is, and plain text passes through.
		assertEquals("\\u12G4 a", kapai.encodingtoStr("\\u12G4 a"));
	}
}
