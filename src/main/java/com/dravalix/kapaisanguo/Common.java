/*
 * Keeps the one Context given to init and casts it to the game activity to run work on its UI or
 * GL thread. init must come first, since every other method uses the stored context.
 */
package com.dravalix.kapaisanguo;

import android.app.Activity;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Common {
	private  static Context mContext = null;
	
	
	public static void init(Context context){
		mContext = context;
	}
	
	public static void runOnUiThread(Runnable runnable) {
		((Cocos2dxActivity)mContext).runOnUiThread(runnable);
	}
	
	public static void runOnGLThread(final Runnable runnable) {
		((Cocos2dxActivity)mContext).runOnGLThread(runnable);
	}
	
	public static Activity getGameActivity() {
		return ((Activity)mContext);
	}
}
