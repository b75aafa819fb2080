/*
 * Static entry point for host apps: starts the push service and registers listeners, the
 * notification builder, rich-media views and debug mode by forwarding each call to PushBootstrap,
 * and reads the push id through AppUtil. It keeps no state of its own.
 */
package com.fenrenix.push;

import android.content.Context;

import com.fenrenix.push.service.PushBootstrap;
import com.fenrenix.push.service.PushNotificationBuilder;
import com.fenrenix.push.service.PushReceiverListener;
import com.fenrenix.push.util.AppUtil;

import java.util.Map;

public class PushManager {

    /**
     * Forwards the context unchanged; this facade adds no null check, so a null context reaches
     * PushBootstrap as is.
     */
    public static void startPushService(Context context){
    	 PushBootstrap.start(context);
    }
	/**
	 *如有需要增加监听服务用此方法，第一个参数是用户自定义类，第二个参数是整形 
	 */
	public static void addReceiverListener(PushReceiverListener listener,int id){
		PushBootstrap.addReceiverListener(listener, id);
	}
    /**
     * 添加服务监听，id 默认为 -1
     */
	public static void addReceiverListener(PushReceiverListener listener){
		PushBootstrap.addReceiverListener(listener, -1);
	}
	/**
	 * 自定义通知布局：
	 *    示例用法
	 *    PushManager.setNotificationBuilder(new PushNotificationBuilder(R.layout.layout_push_notification, R.id.layout_push_icon_id, R.id.layout_push_title_id, R.id.layout_push_content_id, R.id.layout_push_time_id));
	 *    具体的请查看PushNotificationBuilder类
	 *    setStatusbarIcon(R.drawble.xx)状态栏显示图标
	 *    setNotificationFlags 闪灯格式
	 *    setNotificationDefaults 声音格式 
	 *    setNotificationSound 声音设置 
	 */
	 public static void setNotificationBuilder(PushNotificationBuilder builder){
	       	PushBootstrap.setNotificationBuilder(builder);
	 }
	 /**
	  * 设置富媒体自定义视图
	  */
public static void setCustomViews(Map views){
		
		PushBootstrap.setCustomViews(views);
	}
	/**
	 * 调试模式下将打印出日志
	 */
	public static void setDebugMode(boolean flag){
		PushBootstrap.setDebugMode(flag);
	}
	
	/**
	 * 用于获取pushId
	 */
	public static String getPushId(Context context){
		// The only call here that returns a value; it goes to AppUtil instead of PushBootstrap.
		return AppUtil.getPushId(context);
	}

}
