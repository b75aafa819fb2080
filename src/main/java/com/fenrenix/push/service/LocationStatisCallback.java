package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.NetworkUtil;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.location.LocationCallback;
import com.fenrenix.push.http.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the periodic statistics report once a location is known.
 */
final class LocationStatisCallback implements LocationCallback {
    final StatisTimerThread statisTimer;

    LocationStatisCallback(StatisTimerThread statisTimer) {
        this.statisTimer = statisTimer;
    }

    @Override
    public final void onLocationResult(String lat, String lon) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("operator", NetworkUtil.getOperator(PushBootstrap.appContext)));//运营商
        params.add(new BasicNameValuePair("appver", PushEntity.MPUSH_VERSION));//软件版本
        // Disconnect count since the last successful report. StatisSentCallback resets it to 0.
        params.add(new BasicNameValuePair("reconnect", String.valueOf(Prefs.get(PushEntity.MPUSH_SHARED_LINE_ERROR, 0))));//掉线次数
        // Coordinates are sent as "longitude,latitude", for example "116.4,39.9".
        params.add(new BasicNameValuePair("loc", lon + "," + lat));//经纬度
        params.add(new BasicNameValuePair("net", NetworkUtil.getNetworkType(PushBootstrap.appContext)));//网络类型
        // Unlike the other reports, this URL has no app id segment.
        new HttpPostTask(PushService.gatewayUrl + "/api/statis/" + AppUtil.getDeviceId(), params, new StatisSentCallback(this)).post();
    }
}
