package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpCallback;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PushStorage;

/**
 * 消息确认回调
 */
final class OpenIdReportCallback implements HttpCallback {
    /**
     * Clears the reported message ids once the server accepts them.
     */
    final OpenIdReportThread openIdThread;

    OpenIdReportCallback(OpenIdReportThread openIdThread) {
        this.openIdThread = openIdThread;
    }

    @Override
    public final void onSuccess(String response) {
        Prefs.put("statis-openId-lastTime", System.currentTimeMillis());
        // Ids added between sending and this removal are lost along with the sent ones.
        PushStorage.remove(PushEntity.MPUSH_DB_OPEN_ID);
    }

    @Override
    public final void onError(Exception exception) {
        Logger.error(PushBootstrap.TAG, exception.getMessage());
    }
}
