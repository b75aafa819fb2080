/*
 * Thread that runs one HttpPostTask's blocking post(), so the callbacks run on it.
 */
package com.fenrenix.push.http;

final class HttpPostThread extends Thread {

	final HttpPostTask task;

	HttpPostThread(HttpPostTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		this.task.post();
	}
}
