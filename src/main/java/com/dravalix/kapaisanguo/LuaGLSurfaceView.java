package com.dravalix.kapaisanguo;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view; the engine view as it is.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

	/**
	 * Only passes the context on; all behaviour comes from Cocos2dxGLSurfaceView.
	 */
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
