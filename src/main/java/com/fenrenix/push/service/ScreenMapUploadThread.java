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
        Map classNames = new HashMap();
        for (Object key : this.customViews.keySet()) {
            classNames.put(key, ((Class) this.customViews.get(key)).getName());
        }
        String mapJson = new JSONObject(classNames).toString();
        Logger.debug(PushBootstrap.TAG, "mapStr: " + mapJson);
        String sentMap = PushStorage.get(PushEntity.MPUSH_DB_ACT);
        Logger.debug(PushBootstrap.TAG, "str: " + sentMap);
        // Uploads only when the map differs from the last one acknowledged. JSON key order comes
        // from a HashMap, so an equal map could still compare as changed.
        if (StringUtil.isEmpty(sentMap) || !mapJson.equals(sentMap)) {
            List params = new ArrayList();
            for (Object screen : classNames.keySet()) {
                // Only the screen names are sent, one "screen" pair per key. The class names stay
                // on the device.
                params.add(new BasicNameValuePair("screen", (String) screen));
            }
            new HttpPostTask(PushService.gatewayUrl + "/api/dv/" + AppUtil.getDeviceId() + "/screen/" + PushStorage.get(PushEntity.MPUSH_APPID), params, new ScreenMapUploadCallback(this, mapJson)).post();
        }
    }
}
