/*
 * Plays an asset video full screen, reading its path and skip flag from static fields set before
 * launch. videoPath is set to null whenever playback ends: on completion, on error, on back press
 * or when the file can't be opened. kapai.isVideoPlaying polls that field to tell whether a video
 * is still running. A full wake lock is held only while resumed, and the position is kept across
 * pause and resume.
 */
package com.dravalix.kapaisanguo;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Window;
import android.view.WindowManager;

/**
 * 播放视频的Activity
 */
public class VedioActivity extends Activity implements OnCompletionListener,
		OnErrorListener {

	private VideoView view;
	/**
	 * Saved in onPause and sought back to in onResume. It starts at 0, so the first resume plays
	 * from the beginning.
	 */
	private int viewLastPos;
	private WakeLock wakeLock;

	/**
	 * Asset path opened with openFd. It must be set before the activity starts.
	 */
	public static String videoPath;
	public static boolean canSkip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Kapai Lock");

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = new VideoView(this);
		setContentView(view);
		view.setOnCompletionListener(this);
		view.setOnErrorListener(this);
		view.setCanSkip(canSkip);
		
		try {
		// Any failure while opening or starting ends the activity straight away.
		AssetFileDescriptor afd = getAssets().openFd(videoPath);
		view.setVideo(afd);
		view.start();
		} catch (Exception e) {
			videoPath = null;
			finish();
		}
	}
	
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		videoPath = null;
		finish();
		// Returning true tells MediaPlayer the error is handled, so the completion listener is not
		// called as well.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		videoPath = null;
		finish();
	}

	@Override
	public void onBackPressed() {
		videoPath = null;
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lock is taken on every resume and released on every pause, which keeps the screen on
		// only while the video is visible.
		wakeLock.acquire();
		view.seekTo(viewLastPos);
		view.start();
	}

	@Override
	protected void onPause() {
		viewLastPos = view.getCurrentPosition();
		view.pause();
		super.onPause();
		wakeLock.release();
	}

}
