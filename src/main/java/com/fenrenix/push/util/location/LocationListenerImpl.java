package com.fenrenix.push.util.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenrenix.push.util.Logger;

/**
 * Forwards provider events to whichever callback the helper stored last.
 */
class LocationListenerImpl implements LocationListener {

	final LocationHelper helper;

	LocationListenerImpl(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onLocationChanged(Location paramLocation) {
		Logger.log();
		String latitudeMessage = "onLocationChanged Latitude" + paramLocation.getLatitude();
		Logger.log();
		String longitudeMessage = "onLocationChanged location" + paramLocation.getLongitude();
		Logger.log();
		// Every update until the helper removes the listener calls the callback again.
		helper.callback.onLocationResult(paramLocation.getLatitude() + "", paramLocation.getLongitude() + "");
	}

	@Override
	public final void onProviderDisabled(String paramString) {
		Logger.log();
		// A disabled provider is reported the same way as a failed lookup.
		helper.callback.onLocationResult("", "");
	}

	@Override
	public final void onProviderEnabled(String paramString) {
		Logger.log();
	}

	@Override
	public final void onStatusChanged(String paramString, int paramInt,
			Bundle paramBundle) {
		Logger.log();
	}

}
