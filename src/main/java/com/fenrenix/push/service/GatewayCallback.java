/*
 * Copies host and port from a gateway reply shaped host:port into the PushConnection that asked.
 */
package com.fenrenix.push.service;

import com.fenrenix.push.http.HttpCallback;

final class GatewayCallback implements HttpCallback {

	final PushConnection connection;

	GatewayCallback(PushConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void onError(Exception e) {
		e.printStackTrace();
	}

	@Override
	public final void onSuccess(String result) {
		String[] split = result.split(":");
		// Replies not split into exactly two parts change nothing.
		if (split.length == 2) {
			connection.host = split[0];
			connection.port = Integer.valueOf(split[1]);
		}
	}
}
