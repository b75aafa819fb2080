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
		
		getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = getIntent().getExtras().getInt("height");;
		p.width = getIntent().getExtras().getInt("width");;
		
		getWindow().setAttributes(p);
		// These flag values are used as given to set window behaviour. The outside-touch handling
		// below depends on that.
		getWindow().setFlags(0x00000020, 0x00000020);
		getWindow().setFlags(0x00040000, 0x00040000);
		setTitle(Common.getGameActivity().getString(R.string.NoticeTitle));
		setContentView(R.layout.web_layout);
		WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		Bundle extras = getIntent().getExtras();
		webView.loadUrl(extras.getString("data"));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch outside the window closes the notice.
		if ( MotionEvent.ACTION_OUTSIDE == event.getAction() )
		{
	    	finish();
		    return true;
		}
	    return super.onTouchEvent(event);
	}
}
