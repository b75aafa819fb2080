/*
 * Connects native game code and Java. Four native setters report repair state, progress, failure
 * codes and memory figures, and showLogo calls hideLogo on the single registered callback, or does
 * nothing when none is set.
 */
package com.dravalix.gameinterface;

public class gameinterface {

	private static OnHideGmaeLogoCallback onHideGmaeLogoCallback;
	
	public native static void setRepair(int is_repair);
	public native static void setPercent(int percent);
	public native static void setFailTag(int num);
	public native static void setMemoryInfo(int total, int available);

	public static void setOnHideGmaeLogoCallback(OnHideGmaeLogoCallback callback) {
		onHideGmaeLogoCallback = callback;
	}
	
	public static void showLogo() {
		if(onHideGmaeLogoCallback != null) {
			onHideGmaeLogoCallback.hideLogo();
		}
	}

	public interface OnHideGmaeLogoCallback {
		void hideLogo();
	}
}
