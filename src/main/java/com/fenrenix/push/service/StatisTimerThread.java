package com.fenrenix.push.service;

import com.fenrenix.push.util.NetworkUtil;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.location.LocationHelper;

/**
 * Sends location statistics at most once per interval: 1 hour on Wi-Fi, 6 hours otherwise.
 */
final class StatisTimerThread extends Thread {
    @Override
    public final void run() {
        // With no stored time, now is stored, so the first send waits a full interval: 1 hour on
        // Wi-Fi, 6 hours otherwise. A successful send stores its time.
        final long lastTime = (Long) Prefs.get("statis-set-lastTime", System.currentTimeMillis());
        if (!PushBootstrap.preferences.contains("statis-set-lastTime")) Prefs.put("statis-set-lastTime", lastTime);
        final long timeInterval = NetworkUtil.isWifi(PushBootstrap.appContext) ? 1 * 60 * 60 * 1000 : 6 * 60 * 60 * 1000;
        if (System.currentTimeMillis() - lastTime >= timeInterval) {
            LocationHelper.getInstance().requestLocation(PushBootstrap.appContext, new LocationStatisCallback(this));
        }
    }
}
