package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.util.JsonMapUtil;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushStorage;
import com.fenrenix.push.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发类
 */
public final class PushMessageDispatcher {

    private static String TAG = PushMessageDispatcher.class.getName();
    /**
     * Listeners in call order; the first one that returns true stops dispatch.
     */
    protected static List receiverListeners = new ArrayList();

    /**
     * Start the push service
     */
    protected static void startPushService(Context context) {
        PushService.start(context);
    }

    /**
     * 接收心跳发起的重新连接通知
     *
     * @param context 上下文
     * @param intent  意图
     */
    protected static void handleHeartbeat(Context context, Intent intent) {
        String cmd = intent.getStringExtra("cmd");
        if ("relive".equals(cmd)) {//重连通知
            Logger.debug(context.getPackageName(), "relive at " + new Date());
            PushService.start(context);
        } else if ("ping".equals(cmd)) {//ping操作
            Logger.debug(context.getPackageName(), "ping at " + new Date());
        }
    }

    protected static void showNotificationFromMessage(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("push_show_msg");
        if (!StringUtil.isEmpty(stringExtra)) {
            try {
                JSONObject jSONObject = new JSONObject(stringExtra);
                String optString = jSONObject.optString("title");
                String optString2 = jSONObject.optString("content");
                // Mode is a 4-character binary string, for example mode 5 becomes "0101". Values
                // above 15 give longer strings unchanged.
                String str = "0000";
                if (!jSONObject.isNull("action")) {
                    str = Integer.toBinaryString(jSONObject.getJSONObject("action").optInt("mode"));
                    if (!StringUtil.isEmpty(str)) {
                        if (str.length() < 4) {
                            String str2 = "";
                            for (int i = 0; i < 4 - str.length(); i++) {
                                str2 = new StringBuilder(String.valueOf(str2)).append("0").toString();
                            }
                            str = new StringBuilder(String.valueOf(str2)).append(str).toString();
                        }
                    } else {
                        str = "0000";
                    }
                }
                Logger.info(TAG, jSONObject.toString());
                Intent intent2 = new Intent(PushEntity.ACTION_PUSH_CLICK);
                // Scoped to this package, so only this app receives the click broadcast.
                intent2.setPackage(context.getPackageName());
                intent2.putExtra("message_string", jSONObject.toString());
                // The package name is sent as "action"; handleMessageAction acts only when it
                // matches.
                intent2.putExtra("action", context.getPackageName());
                NotificationHelper.getInstance();
                NotificationHelper.showNotification(context, optString, optString2, str, intent2);
            } catch (JSONException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * 消息接收处理
     *
     * @param context 上下文
     * @param intent  意图
     */
    protected static void handleMessageReceived(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("message_string");
        if (!StringUtil.isEmpty(stringExtra)) {
            try {
                JSONObject jSONObject = new JSONObject(stringExtra);
                String optString = jSONObject.optString("id");
                String str = PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID);
                if (StringUtil.isEmpty(str)) {
                    str = "";
                }
                // Records the message id for OpenIdReportThread, appended as "id&".
                String str2 = new StringBuilder(String.valueOf(str)).append(optString).append("&").toString();
                PushStorage.put(PushEntity.MPUSH_DB_OPEN_ID, str2);
                String optString2 = jSONObject.optString("title");
                String optString3 = jSONObject.optString("content");
                HashMap hashMap = new HashMap();
                if (!jSONObject.isNull("ex")) {
                    hashMap = JsonMapUtil.getMapForJson(jSONObject.getJSONObject("ex").toString());
                }
                if (receiverListeners == null || receiverListeners.size() <= 0) {
                    return;
                }
                for (Object next : receiverListeners) {
                    try {
                        // Exceptions from a listener are logged and the next listener is still
                        // called.
                        if (((PushReceiverListener) next).onMessage(context, optString2, optString3, hashMap)) {
                            return;
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e.getMessage());
                    }
                }
            } catch (JSONException e2) {
                Logger.error(TAG, e2.getMessage());
            }
        }
    }

    /**
     * 消息打开处理
     *
     * @param context 上下文
     * @param intent  意图
     */
    protected static void handleMessageAction(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("message_string");
        if (!StringUtil.isEmpty(stringExtra)) {
            try {
                JSONObject jSONObject = new JSONObject(stringExtra);
                String optString = jSONObject.optString("id");
                String str = PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID);
                if (StringUtil.isEmpty(str)) {
                    str = "";
                }
                // The same id is appended again on open, so one message can be reported twice.
                String str2 = new StringBuilder(String.valueOf(str)).append(optString).append("&").toString();
                PushStorage.put(PushEntity.MPUSH_DB_OPEN_ID, str2);
                String optString2 = jSONObject.optString("title");
                String optString3 = jSONObject.optString("content");
                String str3 = "";
                int i = 0;
                if (!jSONObject.isNull("action")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("action");
                    i = jSONObject2.optInt("tp");
                    str3 = jSONObject2.optString("val");
                }
                HashMap hashMap = new HashMap();
                if (!jSONObject.isNull("ex")) {
                    hashMap = JsonMapUtil.getMapForJson(jSONObject.getJSONObject("ex").toString());
                }
                if (hashMap != null) {
                    Logger.debug(TAG, "title->" + optString2 + " content->" + optString3 + " extention->" + hashMap.toString());
                } else {
                    Logger.debug(TAG, "title->" + optString2 + " content->" + optString3);
                }
                // tp 1 opens the mapped screen, 2 launches the app, and 3 starts the action
                // carried in the intent with val attached. Other values do nothing.
                switch (i) {
                    case 1:
                        String stringExtra2 = intent.getStringExtra("action");
                        if (!StringUtil.isEmpty(stringExtra2) && stringExtra2.equals(context.getPackageName())) {
                            String str4 = PushStorage.get(PushEntity.MPUSH_DB_ACT);
                            if (!StringUtil.isEmpty(str4)) {
                                // Looks up val in the acknowledged screen map. An unknown screen
                                // yields a null name, and the resulting exception is caught and
                                // logged.
                                String str5 = (String) JsonMapUtil.getMapForJson(str4).get(str3);
                                try {
                                    Intent intent2 = new Intent(context, Class.forName(str5));
                                    // FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a
                                    // non-activity context.
                                    intent2.setFlags(268435456);
                                    // A unique data URI keeps repeated opens from being merged
                                    // into one intent.
                                    intent2.setData(Uri.parse(new StringBuilder("custom://").append(System.currentTimeMillis()).toString()));
                                    intent2.putExtra("title", optString2);
                                    intent2.putExtra("content", optString3);
                                    intent2.putExtra("extention", hashMap);
                                    context.startActivity(intent2);
                                    break;
                                } catch (Exception e) {
                                    Logger.error(TAG, e.getMessage());
                                    break;
                                }
                            }
                        }
                        break;
                    case 2:
                        String str6 = intent.getStringExtra("action");
                        if (!StringUtil.isEmpty(str6) && str6.equals(context.getPackageName())) {
                            try {
                                // May return null when the app has no launcher activity; the
                                // failure is caught and logged.
                                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                launchIntentForPackage.putExtra("title", optString2);
                                launchIntentForPackage.putExtra("content", optString3);
                                launchIntentForPackage.putExtra("extention", hashMap);
                                context.startActivity(launchIntentForPackage);
                            } catch (Exception e2) {
                                Logger.error(TAG, e2.getMessage());
                            }
                        }
                        break;
                    case 3:
                        str6 = intent.getStringExtra("action");
                        if (!StringUtil.isEmpty(str6) && str6.equals(context.getPackageName())) {
                            try {
                                Intent intent3 = new Intent();
                                intent3.putExtra("mpushwebview-intent", str3);
                                intent3.setFlags(268435456);
                                intent3.setAction(str6);
                                context.startActivity(intent3);
                            } catch (Exception e22) {
                                Logger.error(TAG, e22.getMessage());
                            }
                        }
                        break;
                    default:
                }
            } catch (JSONException e222) {
                e222.printStackTrace();
            }
        }
    }
}
