// Stand-in for the ShareSDK social sharing SDK's ShareSDK class (no registry serves it). Only
// initSDK, which the game calls once before sharing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
