/*
 * Passes location provider events to the callback held by its helper: a fix becomes latitude and
 * longitude strings, a disabled provider becomes an empty pair, and other events are only logged.
 */
package com.fenrenix.push.util.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenrenix.push.util.Logger;

class LocationListenerImpl implements LocationListener {

	/**
	 * Read on each event, so its callback must be set before updates start.
	 */
	final LocationHelper helper;

	LocationListenerImpl(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Logger.log();
		Logger.log();
		Logger.log();
		// Every update until the helper removes the listener calls the callback again.
		helper.callback.onLocationResult(location.getLatitude() + "", location.getLongitude() + "");
	}

	@Override
	public final void onProviderDisabled(String provider) {
		Logger.log();
		helper.callback.onLocationResult("", "");
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Logger.log();
	}

	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
		Logger.log();
	}

}
