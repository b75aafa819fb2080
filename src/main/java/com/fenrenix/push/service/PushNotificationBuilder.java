/*
 * Keeps one static builder instance holding layout ids and notification settings, and turns it
 * into a Notification in construct. setBuilder installs an app-made instance; the static title,
 * text and time setters write into that same instance, creating a default one if none is set, so
 * they must run before construct to show the current message. construct returns null while no
 * instance exists, uses the system default look when the layout id is 0 or less, and otherwise
 * fills the custom layout through RemoteViews.
 */
package com.fenrenix.push.service;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import com.fenrenix.push.util.DateUtil;

public class PushNotificationBuilder {
	
	private static PushNotificationBuilder builder = null;
	
	protected int mLayoutId;
	
	protected int mLayoutTitleId;
	
	protected int mLayoutTimeId;
	
	protected int mLayoutIconId;
	
	protected int mLayoutTextId;
	
	protected int mStatusbarIcon ;
	
	protected int mDrawableIcon ;
	
	protected Uri mNotificationsound ;
	
	protected long[] mVibratePattern ;
	
	protected String mNotificationTitle ;
	
	protected String mNotificationText ;
	
	protected int mNotificationFlags ;
	
	protected int mNotificationDefaults;
	
	protected long mNotificationTime;
	
	
	
	/**
	 * The four view ids must belong to the given layout, since construct writes icon, title, text
	 * and time into them.
	 */
	public PushNotificationBuilder( int layoutResourceId, int iconId ,int titleId , int textId , int timeId ) {
		mLayoutId  = layoutResourceId;
		mLayoutIconId = iconId;
		mLayoutTitleId = titleId;
		mLayoutTextId = textId;
		mLayoutTimeId = timeId;
	}
	
	/**
	 * Leaves mLayoutId at 0, which selects the default notification look.
	 */
	public PushNotificationBuilder() {
		
	}

	
	/**
	 * notifyInfo is a string of digit flags read by index: 0 for sticky, 2 for vibrate, 3 for
	 * sound; index 1 is read but ignored. The default path needs at least four characters and the
	 * custom path at least one, else charAt throws.
	 */
	protected static Notification construct(Context context , String notifyInfo){
		Notification notification = null;
		if(builder == null)return notification;
		if( builder.mLayoutId<= 0){
			notification = new Notification();
			notification.icon = android.R.drawable.sym_def_app_icon;
			notification.tickerText = new StringBuilder().append(
					builder.mNotificationTitle).append("：").append(
					builder.mNotificationText).toString();
			notification.when = builder.mNotificationTime;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;// 闪灯
			// 设置是否是声音模式，3
			if (notifyInfo.charAt(3) == '1') {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			// 设置是否是震动模式，2
			if (notifyInfo.charAt(2) == '1') {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.vibrate = new long[] { 0, 100, 200, 300 };
			}
			// 呼吸灯位 1，当前不处理
			notifyInfo.charAt(1);
			
			// Example: 0011 gives an auto-cancel notification with sound and vibration; 1000 gives
			// an ongoing one with neither.
			if(notifyInfo.charAt(0) == '0'){
				notification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置自动消失
			}else{
				notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;// 常驻通知栏
			}
			
			
		}else{
			notification = new Notification(builder.mStatusbarIcon, new StringBuilder().append(
					builder.mNotificationTitle).append("：").append(
					builder.mNotificationText).toString(),builder.mNotificationTime);
			// Any positive flags value also turns on a green LED, 300 ms on and 1000 ms off,
			// whether or not the flags ask for lights.
			if(builder.mNotificationFlags >0){
				notification.ledARGB = Color.GREEN;
				notification.ledOnMS = 300;
				notification.ledOffMS = 1000;
				notification.flags |= builder.mNotificationFlags;
			}
			if(builder.mNotificationDefaults > 0){
				notification.defaults |= builder.mNotificationDefaults;
				// Any positive defaults value also installs a vibrate pattern, even without vibrate
				// in defaults: the one set with setNotificationVibrate, else a fixed one.
				notification.vibrate = builder.mVibratePattern != null ? builder.mVibratePattern : new long[] { 0, 100, 200, 300 };
			}
			if(builder.mNotificationsound != null){
				notification.sound = builder.mNotificationsound ;
			}
			
			
			// In the custom path only index 0 of notifyInfo is used; sound and vibration come from
			// the builder's own settings.
			if(notifyInfo.charAt(0) == '0'){
				notification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置自动消失
			}else{
				notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;// 常驻通知栏
			}
			
			// The layout is looked up in the calling app's own package.
			RemoteViews contentView = new RemoteViews(context.getPackageName(),builder.mLayoutId);
			
			contentView.setImageViewResource(builder.mLayoutIconId, builder.mDrawableIcon);
			contentView.setTextViewText(builder.mLayoutTitleId, builder.mNotificationTitle);
			contentView.setTextViewText(builder.mLayoutTextId, builder.mNotificationText);
			// Formats mNotificationTime with DateUtil and FORMATOR_TIME_HM; the time is 0 unless
			// setNotificationTime ran.
			contentView.setTextViewText(builder.mLayoutTimeId,  DateUtil.getDateStr(builder.mNotificationTime, DateUtil.FORMATOR_TIME_HM));
			
			notification.contentView = contentView ;
		}
		return notification;
	}
	
	protected static void setBuilder(PushNotificationBuilder builder){
		PushNotificationBuilder.builder = builder;
	}

	protected static void setNotificationTitle(String title){
		if(builder == null)PushNotificationBuilder.builder = new PushNotificationBuilder();
		builder.mNotificationTitle = title ;
	
	}
	
	protected static void setNotificationTime(long time){
		if(builder == null)PushNotificationBuilder.builder = new PushNotificationBuilder();
		builder.mNotificationTime = time ;
	}
	
	protected static void setNotificationText(String text){
		if(builder == null)PushNotificationBuilder.builder = new PushNotificationBuilder();
		builder.mNotificationText = text ;
	}

	
	/**
	 * 小图标 默认以及设置
	 */
	public void setLayoutDrawable(int defId){
		mDrawableIcon =  defId;
	}
	
	public void setNotificationFlags(int flags){
		mNotificationFlags =  flags;
	}
	
	public void setNotificationDefaults(int defaults){
		mNotificationDefaults =  defaults ;
	}
	
	public void setNotificationSound(Uri sound){
		mNotificationsound =  sound;
	}
	
	public void setNotificationVibrate(long[] vibrate){
		mVibratePattern =  vibrate;
	}
	
	/**
	 * Used only when a custom layout is set; the default path always uses the system app icon.
	 */
	public void setStatusbarIcon(int defId){
		mStatusbarIcon = defId ;
	}
}
