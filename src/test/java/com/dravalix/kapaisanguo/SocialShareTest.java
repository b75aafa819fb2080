package com.dravalix.kapaisanguo;

import static com.dravalix.GameHost.await;
import static com.dravalix.GameHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dravalix.KapaiCommon.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialShareTest.ShadowSocialShare.class)
public class SocialShareTest {

	/** Records each share that reaches the native game, with the thread it came on. */
	@Implements(SocialShare.class)
	public static class ShadowSocialShare {
		static final List<String> completed = new CopyOnWriteArrayList<>();

		@Implementation
		protected static void nativeOnShareComplete(int shareId) {
			// The thread name shows whether the report came on the GL thread.
			completed.add(shareId + "@" + Thread.currentThread().getName());
		}
	}

	private static AlertDialog share(int shareId) {
		SocialShare.openSocialShare(shareId, "我的战绩", "/sdcard/shot.png");
		// The dialog is built on the main thread, so it exists only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void shareDialogCompletesOnGLThreadAndCancelReportsNothing() throws Exception {
		kapai game = launch().get();
		ShadowSocialShare.completed.clear();

		AlertDialog dialog = share(7);
		assertEquals(game.getString(R.string.share), shadowOf(dialog).getTitle());
		String message = shadowOf(dialog).getMessage().toString();
		// The message carries the caption, the image path, the share URL and the app name.
		for (String part : new String[] { "我的战绩", "/sdcard/shot.png", game.getString(R.string.ShareUrl), game.getString(R.string.app_name) })
			assertTrue(part, message.contains(part));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The report is posted to the GL thread, so it arrives asynchronously.
		await("share reported", () -> !ShadowSocialShare.completed.isEmpty());
		assertEquals("[7@GLThread]", ShadowSocialShare.completed.toString());

		// Cancel must report nothing.
		share(8).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The GL thread runs in order: once this marker has run, a report of 8 would have too.
		CountDownLatch marker = new CountDownLatch(1);
		Common.runOnGLThread(marker::countDown);
		// Bounded, so a GL thread that never runs the marker fails the test instead of hanging it.
		assertTrue(marker.await(10, TimeUnit.SECONDS));
		assertEquals("[7@GLThread]", ShadowSocialShare.completed.toString());
	}
}
