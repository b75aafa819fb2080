/*
 * Receives the result of HttpPostTask.post: the body on HTTP 200, or the thrown exception.
 */
package com.fenrenix.push.http;

/**
 * Http任务执行回调
 *
 */
public interface HttpCallback {
	void onSuccess(String result);
	void onError(Exception e);
}
