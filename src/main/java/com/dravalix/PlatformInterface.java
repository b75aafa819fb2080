package com.dravalix;

/**
 * The platform SDK's calls into the native game, and the role data it reads back from it.
 */
public class PlatformInterface {

	/**
	 * Implemented in native code; the library must be loaded before any of these is called, or
	 * UnsatisfiedLinkError is thrown.
	 */
	public native static void LoginSuccess(String arg0, String arg1, String arg2, String arg3, String sid);
	public native static void LoginCancelNormal(int code);
	public native static void PlatformToGameLogoutNormal();
	public native static void doPayCallback(String result);
	public native static void getOrderListWithNoCallBack(String order);
	public native static void onDestroy();

	public native static String GetRoleName();
	public native static String GetRoleID();
	public native static String GetZoneName();
	public native static String getGsId();
	public native static int GetLevel();
}
