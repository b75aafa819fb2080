package com.dravalix.kapaisanguo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video with a MediaPlayer on its surface. When skipping is allowed, a touch ends
 * playback and is reported as a completion.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * One player per view; it is released on detach, so the view can't play again after that.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	private OnCompletionListener mOnCompletionListener;
	private boolean mCanSkip;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		// Kept as well, so a skip by touch can report to the same listener.
		mOnCompletionListener = listener;
		mPlayer.setOnCompletionListener(listener);
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mPlayer.setOnErrorListener(listener);
	}

	public void setCanSkip(boolean canSkip) {
		mCanSkip = canSkip;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		// The player holds the descriptor once setDataSource returns, so closing it here is
		// allowed.
		afd.close();
		// Synchronous: blocks the caller until the video is ready; start() is valid only after it.
		mPlayer.prepare();
	}

	public void start() {
		mPlayer.start();
	}

	public void pause() {
		mPlayer.pause();
	}

	public void seekTo(int msec) {
		mPlayer.seekTo(msec);
	}

	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN, so one touch gives one skip, not one per move or up event.
		if (mCanSkip && event.getAction() == MotionEvent.ACTION_DOWN) {
			// Paused, not stopped, so seekTo and start still work if the listener wants them.
			mPlayer.pause();
			if (mOnCompletionListener != null)
				mOnCompletionListener.onCompletion(mPlayer);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Frames show only once a surface exists; before that the player has no display.
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaches the player from a surface that is going away.
		mPlayer.setDisplay(null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mPlayer.release();
	}
}
