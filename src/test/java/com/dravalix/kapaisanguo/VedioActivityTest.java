package com.dravalix.kapaisanguo;

import static com.dravalix.GameHost.launch;
import static com.dravalix.GameHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class VedioActivityTest {
	private static final String VIDEO = "opening.mp4";
	/**
	 * The field is shared by every play in a test, so an error scheduled on it applies to all
	 * later plays.
	 */
	private MediaInfo media = new MediaInfo(3000, 0);

	@Before
	public void media() {
		// The shadow player decodes nothing: every source is a 3 s video.
		ShadowMediaPlayer.setMediaInfoProvider(source -> media);
	}

	private VedioActivity play(String asset, int canSkip) {
		launch();
		kapai.playVideo(asset, canSkip);
		// The flag is set before the video activity even exists.
		assertEquals(1, kapai.isVideoPlaying());
		return Robolectric.buildActivity(VedioActivity.class, started(VedioActivity.class, false)).setup().get();
	}

	private static void touch(VedioActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Touches the view that holds the player, not the activity.
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	@Test
	public void videoPlaysUntilCompletionAndATouchDoesNotSkipIt() {
		VedioActivity video = play(VIDEO, 0);
		// 1000 ms in, which is before the 3000 ms end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		touch(video);
		assertEquals(1, kapai.isVideoPlaying());
		// 1000 + 2500 = 3500 ms, past the 3000 ms length, so completion has fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(0, kapai.isVideoPlaying());
		assertTrue(video.isFinishing());
	}

	@Test
	public void skipBackErrorAndMissingAssetEndPlayback() {
		VedioActivity video = play(VIDEO, 1);
		// With canSkip 1 a single touch ends playback.
		touch(video);
		assertEquals(0, kapai.isVideoPlaying());
		assertTrue(video.isFinishing());

		video = play(VIDEO, 0);
		// Back ends playback even when skipping is off.
		video.onBackPressed();
		assertEquals(0, kapai.isVideoPlaying());
		assertTrue(video.isFinishing());

		// The player errors 500 ms in. Idling 1000 ms passes that point.
		media.scheduleErrorAtOffset(500, 1, 0);
		video = play(VIDEO, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(0, kapai.isVideoPlaying());
		assertTrue(video.isFinishing());

		launch();
		kapai.playVideo("missing.mp4", 0);
		// create() alone is enough, because a missing asset ends playback during creation.
		video = Robolectric.buildActivity(VedioActivity.class, started(VedioActivity.class, false)).create().get();
		assertEquals(0, kapai.isVideoPlaying());
		assertTrue(video.isFinishing());
	}
}
