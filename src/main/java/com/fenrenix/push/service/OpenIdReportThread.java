package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpPostTask;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.NetworkUtil;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PushStorage;
import com.fenrenix.push.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 消息确认线程
 */
final class OpenIdReportThread extends Thread {

    /** The ids sent, as stored when the report was built. */
    String openId;

    @Override
    public final void run() {
        // With no stored time, now is stored, so the first send waits a full interval: 1 hour on
        // Wi-Fi, 6 hours otherwise. A successful send stores its time.
        final long lastTime = (Long) Prefs.get("statis-openId-lastTime", System.currentTimeMillis());
        if (!PushBootstrap.preferences.contains("statis-openId-lastTime")) Prefs.put("statis-openId-lastTime", lastTime);
        final long timeInterval = NetworkUtil.isWifi(PushBootstrap.appContext) ? 1 * 60 * 60 * 1000 : 6 * 60 * 60 * 1000;
        if (System.currentTimeMillis() - lastTime >= timeInterval) {
            // Stored as ids joined by "&", each followed by "&", for example "a&b&".
            openId = PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID);
            if (!StringUtil.isEmpty(openId)) {
                // split drops the trailing empty entry, so "a&b&" gives two msgid pairs.
                String[] msgIds = openId.split("&");
                List params = new ArrayList();
                for (String msgId : msgIds) {
                    params.add(new BasicNameValuePair("msgid", msgId));
                }
                new HttpPostTask(PushService.gatewayUrl + "/api/s/r/" + AppUtil.getDeviceId(), params, new OpenIdReportCallback(this)).post();
            }
        }
    }
}
