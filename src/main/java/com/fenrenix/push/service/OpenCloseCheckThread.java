package com.fenrenix.push.service;

import com.fenrenix.push.util.NetworkUtil;
import com.fenrenix.push.util.Prefs;

final class OpenCloseCheckThread extends Thread {
    @Override
    public final void run() {
        // Same interval rule as the other timers: 1 hour on Wi-Fi, 6 hours otherwise. The due
        // branch does nothing.
        final long lastTime = (Long) Prefs.get("statis-openOrClose-lastTime", System.currentTimeMillis());
        final long timeInterval = NetworkUtil.isWifi(PushBootstrap.appContext) ? 1 * 60 * 60 * 1000 : 6 * 60 * 60 * 1000;
        if (System.currentTimeMillis() - lastTime >= timeInterval) {

        }
    }
}
