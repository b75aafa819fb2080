package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpPostTask;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushStorage;
import com.fenrenix.push.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 自定义界面与screen映射
 */
final class ScreenMapUploadThread extends Thread {

    /**
     * Screen name mapped to an activity Class.
     */
    private final Map customViews;

    ScreenMapUploadThread(Map customViews) {
        this.customViews = customViews;
    }

    @Override
    public final void run() {
        // Class objects are turned into class names so the map can be serialized to JSON and
        // compared with the stored copy.
        Map hashMap = new HashMap();
        for (Object key : this.customViews.keySet()) {
            hashMap.put(key, ((Class) this.customViews.get(key)).getName());
        }
        String jSONObject = new JSONObject(hashMap).toString();
        Logger.debug(PushBootstrap.TAG, "mapStr: " + jSONObject);
        String string = PushStorage.get(PushEntity.MPUSH_DB_ACT);
        Logger.debug(PushBootstrap.TAG, "str: " + string);
        // Uploads only when the map differs from the last one acknowledged. JSON key order comes
        // from a HashMap, so an equal map could still compare as changed.
        if (StringUtil.isEmpty(string) || !jSONObject.equals(string)) {
            List arrayList = new ArrayList();
            for (Object add : hashMap.keySet()) {
                // Only the screen names are sent, one "screen" pair per key. The class names stay
                // on the device.
                arrayList.add(new BasicNameValuePair("screen", (String) add));
            }
            new HttpPostTask(new StringBuilder(String.valueOf(PushService.gatewayUrl)).append("/api/dv/").append(AppUtil.getDeviceId()).append("/").append("screen/").append(PushStorage.get(PushEntity.MPUSH_APPID)).toString(), arrayList, new ScreenMapUploadCallback(this, jSONObject)).post();
        }
    }
}
