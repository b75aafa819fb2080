/*
 * Receives a position as latitude and longitude strings, empty on failure.
 */
package com.fenrenix.push.util.location;

public interface LocationCallback {
	
	void onLocationResult(String lat, String lon);
}
