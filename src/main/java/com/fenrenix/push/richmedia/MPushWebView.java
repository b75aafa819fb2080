/*
 * Full-screen activity without a title bar that shows a rich-media page in a WebView with
 * JavaScript and DOM storage on, loading the URL passed in the intent extra mpushwebview-intent.
 */
package com.fenrenix.push.richmedia;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

public class MPushWebView extends Activity {
	
	private WebView webView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		webView = new WebView(this.getApplicationContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		setContentView(webView);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// A missing or empty extra leaves the page blank and sets no MPushWebViewClient.
		String url = getIntent().getStringExtra("mpushwebview-intent");
		
		if(!TextUtils.isEmpty(url)){
			webView.setWebViewClient(new MPushWebViewClient(this));
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and only closes the activity when there is
		// none left.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()) {
			webView.goBack();// 返回上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
