package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpCallback;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushStorage;

/**
 * Marks the one-time device report as done so that AppIdInitThread skips it afterwards.
 */
final class StatisOnlyCallback implements HttpCallback {
    @Override
    public final void onSuccess(String response) {
        // Any non-empty value counts as done.
        PushStorage.put(PushEntity.MPUSH_DB_STATIS_ONLY, "true");
    }

    @Override
    public final void onError(Exception exception) {
        Logger.error(PushBootstrap.TAG, exception.getMessage());
    }
}
