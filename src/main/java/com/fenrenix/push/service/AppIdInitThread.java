package com.fenrenix.push.service;

import android.content.Context;
import android.os.Build;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpPostTask;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.PushStorage;
import com.fenrenix.push.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reads the app id from manifest metadata and sends the one-time device report. It then starts the
 * periodic statistics timer.
 */
final class AppIdInitThread extends Thread {

    private final Context context;

    AppIdInitThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Storage must be initialized before any get or put in this run.
        PushStorage.init(this.context);//初始化存储
        String appId = AppUtil.getMetaData(this.context, PushEntity.MPUSH_APPID);
        PushStorage.put(PushEntity.MPUSH_APPID, appId);
        String statisOnly = PushStorage.get(PushEntity.MPUSH_DB_STATIS_ONLY);
        // The one-time report is sent only until StatisOnlyCallback records success. Until then it
        // is retried on every start.
        if (StringUtil.isEmpty(statisOnly)) {
            List params = new ArrayList();
            params.add(new BasicNameValuePair("app", PushStorage.get(PushEntity.MPUSH_APPID)));//1)应用ID
            params.add(new BasicNameValuePair("os", "android"));//2)操作系统
            params.add(new BasicNameValuePair("ver", Build.VERSION.RELEASE));//3)操作系统版本
            params.add(new BasicNameValuePair("made", Build.MANUFACTURER));//4)手机制造商
            // Brand and model are joined with "@", for example "Acme@X1".
            params.add(new BasicNameValuePair("brand", Build.BRAND + "@" + Build.MODEL));//5)品牌与型号
            // Screen size is sent as width*height in pixels, for example "1080*1920".
            params.add(new BasicNameValuePair("screen", PushBootstrap.appContext.getResources().getDisplayMetrics().widthPixels + "*" + PushBootstrap.appContext.getResources().getDisplayMetrics().heightPixels));//6)屏幕尺寸
            params.add(new BasicNameValuePair("lang", PushBootstrap.appContext.getResources().getConfiguration().locale.getDisplayLanguage()));//7)系统语言
            params.add(new BasicNameValuePair("country", PushBootstrap.appContext.getResources().getConfiguration().locale.getDisplayCountry()));//8)所属国家
            // zone reuses the display country rather than a time zone.
            params.add(new BasicNameValuePair("zone", PushBootstrap.appContext.getResources().getConfiguration().locale.getDisplayCountry()));//9)zone（取所属国家）
            new HttpPostTask(PushService.gatewayUrl + "/api/statis/" + AppUtil.getDeviceId() + "/" + PushStorage.get(PushEntity.MPUSH_APPID), params, new StatisOnlyCallback()).post();
        }
        PushBootstrap.startStatisTimer();//启动用户信息上传线程
    }
}
