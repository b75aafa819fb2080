/*
 * Host and port from resolveServer; a null host makes connect log loc failed.
 */
package com.fenrenix.push.service;

final class ServerAddress {
	public String host;
	public int port;
}
