/*
 * Opens the share dialog on the UI thread with the caller's text and optional image. The title,
 * link and site name come from resources. When a share completes, it reports back to native code
 * on the GL thread with the caller's id. The SDK is initialised lazily, on the first share.
 */
package com.dravalix.kapaisanguo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravalix.KapaiCommon.R;

import java.util.HashMap;

public class SocialShare{
	private static SocialShare mInstance = null;

	private static String getString(int stringId) {
		return Common.getGameActivity().getString(stringId);
	}
	
	private static void initInstance() {
		assert(mInstance == null);
		
		mInstance = new SocialShare();
		// The SDK is initialised with the game activity, so Common.init must already have run.
		ShareSDK.initSDK(Common.getGameActivity());
	}
	
	
	public static void openSocialShare( String longDescription, String imagePath ) {
		// Shares made through this overload report completion with id -1.
		openSocialShare(-1, longDescription, imagePath);
	}
	
	public static void openSocialShare(final int shareId, final String longDescription, final String imagePath) {
		Common.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This check runs inside the posted Runnable on the UI thread, so even calls from
				// several threads initialise only once.
				if(mInstance == null) {
					initInstance();
				}
				
				OnekeyShare oks = new OnekeyShare();
				
				//关闭sso授权
				oks.disableSSOWhenAuthorize();
				
				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				// title标题
				oks.setTitle(getString(R.string.share));
				// text是分享文本
				oks.setText(longDescription);
				// imagePath是图片的本地路径
				if( imagePath.length() > 0 )oks.setImagePath( imagePath );
				
				// 分享链接
				oks.setUrl(getString(R.string.ShareUrl));
				// site是分享此内容的网站名称
				oks.setSite(getString(R.string.app_name));
				// Errors and cancels are ignored, so native code only hears about shares that
				// completed.
				oks.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
					}
					
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
						// The native callback is posted to the GL thread instead of being made on
						// the listener's thread.
						Common.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								nativeOnShareComplete(shareId);
							}
						});
					}
					
					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				
				// 启动分享GUI
				oks.show(Common.getGameActivity());
			}
		});
	}
	
	//part to send to native
	private static native void nativeOnShareComplete(int shareId);
}
