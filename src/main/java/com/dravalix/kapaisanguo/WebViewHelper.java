/*
 * Starts WebActivity from the game activity, passing the URL, width and height as the extras that
 * WebActivity reads.
 */
package com.dravalix.kapaisanguo;

import android.content.Intent;

public class WebViewHelper {

	public static void openWebView(String url, int x, int y, int width, int height) {
		
		Intent intent = new Intent();
		intent.setClass(Common.getGameActivity(), WebActivity.class);
		intent.putExtra("data", url);
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		Common.getGameActivity().startActivity(intent);
	}
}
