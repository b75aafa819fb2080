/*
 * Sends one form-encoded POST and reports the outcome to an HttpCallback; post() blocks the
 * calling thread, while startAsync() runs the same post() on a new HttpPostThread.
 */
package com.fenrenix.push.http;

import com.fenrenix.push.util.Logger;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpPostTask {

	private final String tag = HttpPostTask.class.getName();
	HttpCallback callback;
	List params;
	String url;
	
	/**
	 * params must hold NameValuePair items, as UrlEncodedFormEntity requires; callback may be
	 * null.
	 */
	public HttpPostTask(String url, List params, HttpCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	public final void startAsync() {
		HttpPostThread t = new HttpPostThread(this);
		t.start();
	}

	public final void post() {
		
		try {
			HttpPost post = new HttpPost(this.url);
			post.setEntity(new UrlEncodedFormEntity(this.params, "utf-8"));
			HttpClient httpClient = new DefaultHttpClient();
			// Sends the platform's http.agent system property as the User-Agent.
			httpClient.getParams().setParameter("http.useragent", System.getProperty("http.agent"));
			HttpResponse httpResponse = httpClient.execute(post);
			
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			String statusMessage = httpResponse.getStatusLine().getReasonPhrase();
			// A non-200 status is only logged: no callback method runs, so the caller hears
			// nothing.
			if (statusCode != 200) {
				Logger.error(tag, "code: " + statusCode + " msg: " + statusMessage);
			} else if(callback != null) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				callback.onSuccess(result);
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			Logger.info(tag, "http connection error： " + e);
			if(callback != null) {
				callback.onError(e);
			}
		}
	} 
}
