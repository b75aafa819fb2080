package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpCallback;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PushStorage;
import com.fenrenix.push.util.StringUtil;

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
        // Ids added while the report was in flight follow the sent ones and stay for the next report.
        String ids = PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID);
        String unsent = ids != null && ids.startsWith(openIdThread.openId) ? ids.substring(openIdThread.openId.length()) : ids;
        PushStorage.put(PushEntity.MPUSH_DB_OPEN_ID, StringUtil.isEmpty(unsent) ? null : unsent);
    }

    @Override
    public final void onError(Exception exception) {
        Logger.error(PushBootstrap.TAG, exception.getMessage());
    }
}
