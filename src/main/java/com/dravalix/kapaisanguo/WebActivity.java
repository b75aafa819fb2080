/*
 * Shows a web page in a window sized from the width and height extras, loading the URL from the
 * data extra. JavaScript is on and the background is transparent. Links open inside the same view,
 * and a touch outside the window closes it.
 */
package com.dravalix.kapaisanguo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravalix.KapaiCommon.R;

public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Sizes are window layout values in pixels, as put in the intent by WebViewHelper. A
		// missing key gives 0 from getInt.
		p.height = getIntent().getExtras().getInt("height");
		p.width = getIntent().getExtras().getInt("width");
		
		getWindow().setAttributes(p);
		// Touches outside the window pass through and are reported, for the outside-touch handling
		// below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setTitle(Common.getGameActivity().getString(R.string.NoticeTitle));
		setContentView(R.layout.web_layout);
		WebView webView = findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every followed link inside this
				// view rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		
		Bundle extras = getIntent().getExtras();
		webView.loadUrl(extras.getString("data"));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ( MotionEvent.ACTION_OUTSIDE == event.getAction() )
		{
	    	// Any touch outside the window closes the page.
	    	finish();
		    return true;
		}
	    return super.onTouchEvent(event);
	}
}
