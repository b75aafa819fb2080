package com.fenrenix.push.util.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.fenrenix.push.util.Logger;

/**
 * Finds the device position through LocationManager and hands it to a LocationCallback as two
 * strings.
 */
public class LocationHelper {

	private static LocationHelper instance;
	private final String tag = LocationHelper.class.getName();
	private LocationListener locationListener = new LocationListenerImpl(this);
	LocationCallback callback;

	/**
	 * Lazily creates one shared instance, so every caller shares the same listener and the same
	 * stored callback.
	 */
	public static LocationHelper getInstance(){
		
		if(instance == null){
			
			instance = new LocationHelper();
		}
		return instance;
	}

	/**
	 * Blocks the calling thread, polling every 10 seconds until a fix exists, for at most eight
	 * polls. A failure is reported as an empty latitude and longitude.
	 */
	public final void requestLocation(Context context, LocationCallback locationCallback) {
		callback = locationCallback;
		try {
			//获得LocationManager
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();										
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);							
			criteria.setAltitudeRequired(false);									
			criteria.setBearingRequired(false);										
			criteria.setCostAllowed(true);											
			criteria.setPowerRequirement(Criteria.POWER_HIGH);						
			criteria.setSpeedRequired(false);										
			// Only enabled providers are considered. A null provider makes the later calls throw,
			// which ends in the empty result from the catch block.
			String currentProvider = locationManager.getBestProvider(criteria, true); 
			Logger.log();
			// The listener is registered only when there is no cached fix, with zero time and
			// distance limits, so it can also report through the callback. Its updates arrive on the
			// main looper, because the calling thread has none; it is removed when polling ends.
			if (locationManager.getLastKnownLocation(currentProvider) == null) {
				locationManager.requestLocationUpdates(currentProvider, 0, 0, locationListener, Looper.getMainLooper());
			}
			// 每10秒轮询一次最后已知位置
			for (int i = 0 ; true; i++) {
				Location location = locationManager.getLastKnownLocation(currentProvider);
				if (location != null) {
					Logger.log();
					Logger.log();
					locationManager.removeUpdates(locationListener);
					locationCallback.onLocationResult(location.getLatitude() + "", location.getLongitude() + "");
					return;
				}
				Logger.log();
				Logger.log();
				// The eighth poll without a fix reports an empty result and ends polling.
				if (i > 6) {
					locationManager.removeUpdates(locationListener);
					locationCallback.onLocationResult("", "");
					return;
				}
				Thread.sleep(10 * 1000);
			}
		} catch (Exception e) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
			locationCallback.onLocationResult("", "");
		}
	}
	
	
	
}
