// Stand-in for the cocos2d-x engine's Cocos2dxActivity (Java layer of the native engine, not
// rebuilt here). Only the members the game calls: the GL view with a logo view over it, and
// runOnGLThread, which queues work on one GL thread of its own like the engine's render thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
	// Shown over the GL view until the game hides it.
	public static View logo;

	private final ExecutorService mGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(onCreateGLSurfaceView());
		logo = new View(this);
		frame.addView(logo);
		setContentView(frame);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/**
	 * This thread has no GL context, unlike the engine's render thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		mGLThread.execute(runnable);
	}
}
