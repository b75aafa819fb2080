package com.fenrenix.push.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenrenix.push.PushManager;
import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.JsonMapUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushStorage;
import com.fenrenix.push.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point for the push SDK. It holds the application context and preferences that the
 * background threads in this package read.
 */
public class PushBootstrap {

    static final String TAG = PushBootstrap.class.getName();

    public static SharedPreferences preferences;
    public static Context appContext;

    /**
     * 初始化推送并启动服务
     *
     * @param context 上下文
     */
    public static void start(final Context context) {
        if (context == null) {
            Logger.error(TAG, "context is null");
            return;
        }
        // Store the context before starting any thread, because AppIdInitThread and the timer
        // threads read appContext directly.
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The reports read PushService.gatewayUrl, and AppIdInitThread may send before
        // PushService.onCreate has set it.
        String gateway = AppUtil.getMetaData(context, "MPUSH_GATEWAY");
        PushService.gatewayUrl = gateway == null ? PushEntity.MPUSH_GATEWAY : gateway;
        PushService.start(context);
        // Storage init and the app id lookup run on their own thread. The statistics timer starts
        // only after that, at the end of AppIdInitThread.run.
        new AppIdInitThread(context).start();//初始化应用Id
    }

    /**
     * 设置Notification样式
     */
    public static void setNotificationBuilder(PushNotificationBuilder notificationBuilder) {
        if (notificationBuilder == null) {
            Logger.error(TAG, "notificationBuilder is null");
            return;
        }
        PushNotificationBuilder.setBuilder(notificationBuilder);
    }

    /**
     * 增加消息回调
     *
     * @param listener
     * @param index    -1 if listener will be add to last index
     */
    public static void addReceiverListener(PushReceiverListener listener, int index) {
        if (listener == null) {
            Logger.error(TAG, "linstener is null");
            return;
        }
        // 已经注册过，就删除之前注册的监视者，再放回原来的位置
        int i = PushMessageDispatcher.receiverListeners.indexOf(listener);
        if (i != -1) {
            PushMessageDispatcher.receiverListeners.remove(listener);
            PushMessageDispatcher.receiverListeners.add(i, listener);
        }
        // 没有注册过，将新的监视者注册到指定位置或末尾
        else {
            if (index != -1) {
                // index is passed straight to List.add, so it must lie between 0 and the current
                // size.
                PushMessageDispatcher.receiverListeners.add(index, listener);
            } else {
                PushMessageDispatcher.receiverListeners.add(listener);
            }
        }
    }

    /**
     * 设置自定义activity跳转Map
     */
    public static void setCustomViews(Map customViews) {
        if (customViews == null) {
            Logger.error(TAG, "custonViews is null");
            return;
        }
        // The map's values must be Class objects, because ScreenMapUploadThread casts each one to
        // Class.
        new ScreenMapUploadThread(customViews).start();
    }

    /**
     * 日志开关
     *
     * @param isDebug true代表打印日志，false代表关闭日志
     */
    public static void setDebugMode(boolean isDebug) {
        Logger.setDebugMode(isDebug);
    }

    /**
     * Retries a screen map whose last upload failed. The map is stored as screen-to-class-name
     * JSON, so each name is turned back into a Class first.
     */
    protected static void initialize() {
        String failedMap = PushStorage.get(PushEntity.MPUSH_DB_ACT_ERROR);
        if (!StringUtil.isEmpty(failedMap)) {
            Map customViews = new HashMap();
            Map classNames = JsonMapUtil.getMapForJson(failedMap);
            for (Object key : classNames.keySet()) {
                try {
                    // Names that no longer resolve to a class are logged and dropped. The rest of
                    // the map is still re-sent.
                    customViews.put(key, Class.forName((String) classNames.get(key)));
                } catch (ClassNotFoundException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
            PushManager.setCustomViews(customViews);
        }


        new OpenIdReportThread().start();//上传消息ID

        // The timer is started here and again by AppIdInitThread, so more than one
        // StatisTimerThread can run.
        startStatisTimer();//启动用户信息上传线程

        new OpenCloseCheckThread().start();
    }

    /**
     * 启动系统信息统计线程
     */
    protected static void startStatisTimer() {
        new StatisTimerThread().start();
    }
}
