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
        String message = intent.getStringExtra("push_show_msg");
        if (!StringUtil.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String title = json.optString("title");
                String content = json.optString("content");
                // Mode is a 4-character binary string, for example mode 5 becomes "0101". Values
                // above 15 give longer strings unchanged.
                String mode = "0000";
                if (!json.isNull("action")) {
                    mode = Integer.toBinaryString(json.getJSONObject("action").optInt("mode"));
                    if (!StringUtil.isEmpty(mode)) {
                        if (mode.length() < 4) {
                            String padding = "";
                            for (int i = 0; i < 4 - mode.length(); i++) {
                                padding += "0";
                            }
                            mode = padding + mode;
                        }
                    } else {
                        mode = "0000";
                    }
                }
                Logger.info(TAG, json.toString());
                Intent click = new Intent(PushEntity.ACTION_PUSH_CLICK);
                // Scoped to this package, so only this app receives the click broadcast.
                click.setPackage(context.getPackageName());
                click.putExtra("message_string", json.toString());
                // The package name is sent as "action"; handleMessageAction acts only when it
                // matches.
                click.putExtra("action", context.getPackageName());
                NotificationHelper.showNotification(context, title, content, mode, click);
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
        String message = intent.getStringExtra("message_string");
        if (!StringUtil.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String id = json.optString("id");
                String openIds = PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID);
                if (StringUtil.isEmpty(openIds)) {
                    openIds = "";
                }
                // Records the message id for OpenIdReportThread, appended as "id&".
                PushStorage.put(PushEntity.MPUSH_DB_OPEN_ID, openIds + id + "&");
                String title = json.optString("title");
                String content = json.optString("content");
                HashMap extras = new HashMap();
                if (!json.isNull("ex")) {
                    extras = JsonMapUtil.getMapForJson(json.getJSONObject("ex").toString());
                }
                if (receiverListeners == null || receiverListeners.size() <= 0) {
                    return;
                }
                for (Object listener : receiverListeners) {
                    try {
                        // Exceptions from a listener are logged and the next listener is still
                        // called.
                        if (((PushReceiverListener) listener).onMessage(context, title, content, extras)) {
                            return;
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e.getMessage());
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, e.getMessage());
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
        String message = intent.getStringExtra("message_string");
        if (!StringUtil.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String id = json.optString("id");
                String openIds = PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID);
                if (StringUtil.isEmpty(openIds)) {
                    openIds = "";
                }
                // The same id is appended again on open, so one message can be reported twice.
                PushStorage.put(PushEntity.MPUSH_DB_OPEN_ID, openIds + id + "&");
                String title = json.optString("title");
                String content = json.optString("content");
                String val = "";
                int tp = 0;
                if (!json.isNull("action")) {
                    JSONObject action = json.getJSONObject("action");
                    tp = action.optInt("tp");
                    val = action.optString("val");
                }
                HashMap extras = new HashMap();
                if (!json.isNull("ex")) {
                    extras = JsonMapUtil.getMapForJson(json.getJSONObject("ex").toString());
                }
                if (extras != null) {
                    Logger.debug(TAG, "title->" + title + " content->" + content + " extention->" + extras.toString());
                } else {
                    Logger.debug(TAG, "title->" + title + " content->" + content);
                }
                // tp 1 opens the mapped screen, 2 launches the app, and 3 starts the action
                // carried in the intent with val attached. Other values do nothing.
                switch (tp) {
                    case 1:
                        String clickPackage = intent.getStringExtra("action");
                        if (!StringUtil.isEmpty(clickPackage) && clickPackage.equals(context.getPackageName())) {
                            String screenMap = PushStorage.get(PushEntity.MPUSH_DB_ACT);
                            if (!StringUtil.isEmpty(screenMap)) {
                                // Looks up val in the acknowledged screen map. An unknown screen
                                // yields a null name, and the resulting exception is caught and
                                // logged.
                                String className = (String) JsonMapUtil.getMapForJson(screenMap).get(val);
                                try {
                                    Intent screenIntent = new Intent(context, Class.forName(className));
                                    // Needed to start an activity from a non-activity context.
                                    screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // A unique data URI keeps repeated opens from being merged
                                    // into one intent.
                                    screenIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                    screenIntent.putExtra("title", title);
                                    screenIntent.putExtra("content", content);
                                    screenIntent.putExtra("extention", extras);
                                    context.startActivity(screenIntent);
                                    break;
                                } catch (Exception e) {
                                    Logger.error(TAG, e.getMessage());
                                    break;
                                }
                            }
                        }
                        break;
                    case 2:
                        String targetPackage = intent.getStringExtra("action");
                        if (!StringUtil.isEmpty(targetPackage) && targetPackage.equals(context.getPackageName())) {
                            try {
                                // May return null when the app has no launcher activity; the
                                // failure is caught and logged.
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                launchIntent.putExtra("title", title);
                                launchIntent.putExtra("content", content);
                                launchIntent.putExtra("extention", extras);
                                context.startActivity(launchIntent);
                            } catch (Exception e) {
                                Logger.error(TAG, e.getMessage());
                            }
                        }
                        break;
                    case 3:
                        targetPackage = intent.getStringExtra("action");
                        if (!StringUtil.isEmpty(targetPackage) && targetPackage.equals(context.getPackageName())) {
                            try {
                                Intent webIntent = new Intent();
                                webIntent.putExtra("mpushwebview-intent", val);
                                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                webIntent.setAction(targetPackage);
                                context.startActivity(webIntent);
                            } catch (Exception e) {
                                Logger.error(TAG, e.getMessage());
                            }
                        }
                        break;
                    default:
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
