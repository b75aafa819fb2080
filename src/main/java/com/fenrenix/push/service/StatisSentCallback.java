package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpCallback;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.Prefs;

/**
 * Handles the result of the periodic statistics report.
 */
final class StatisSentCallback implements HttpCallback {
    final LocationStatisCallback reporter;

    StatisSentCallback(LocationStatisCallback reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onSuccess(String result) {
        // Only success moves the interval window forward. After a failure, the next timer run
        // tries again.
        Prefs.put("statis-set-lastTime", System.currentTimeMillis());
        Prefs.put(PushEntity.MPUSH_SHARED_LINE_ERROR, 0);
    }

    @Override
    public final void onError(Exception e) {
        Logger.error(PushBootstrap.TAG, e.getMessage());
    }
}
