/*
 * WebViewClient for MPushWebView that keeps navigation inside the view and reports load failures
 * with a toast.
 */
package com.fenrenix.push.richmedia;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class MPushWebViewClient extends WebViewClient {
	
	final MPushWebView activity ;
	
	MPushWebViewClient(MPushWebView activity){
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(activity.getApplicationContext(), "页面加载失败！" + description, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Any certificate error cancels the load, so such pages are not shown.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads every link in this same WebView; returning true tells the WebView the navigation
		// is handled here.
		view.loadUrl(url);
		return true;
	}

}
