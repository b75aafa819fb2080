package com.lanberix.funcell;

import com.dravalix.PlatformInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what the platform hands to the native game and answers its role getters. */
@Implements(PlatformInterface.class)
public class ShadowPlatformInterface {
	/**
	 * Static state is shared by every test in the JVM, so tests call reset first. The list copies
	 * on write because calls also arrive from threads other than main, and signIn polls it while
	 * they do.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<>();
	public static String roleName, roleId, zoneName, gsId;
	public static int level;

	public static void reset() {
		calls.clear();
		// Null and 0 are what the getters report as "not set".
		roleName = roleId = zoneName = gsId = null;
		level = 0;
	}

	@Implementation
	protected static void LoginSuccess(String a, String b, String c, String d, String sid) {
		// Only the sid is recorded; the other four arguments are dropped.
		calls.add("LoginSuccess " + sid);
	}

	@Implementation
	protected static void LoginCancelNormal(int code) {
		calls.add("LoginCancelNormal " + code);
	}

	@Implementation
	protected static void PlatformToGameLogoutNormal() {
		calls.add("PlatformToGameLogoutNormal");
	}

	@Implementation
	protected static void doPayCallback(String result) {
		calls.add("doPayCallback " + result);
	}

	@Implementation
	protected static void getOrderListWithNoCallBack(String order) {
		calls.add("getOrderListWithNoCallBack " + order);
	}

	@Implementation
	protected static void onDestroy() {
		calls.add("onDestroy");
	}

	@Implementation
	protected static String GetRoleName() {
		return roleName;
	}

	@Implementation
	protected static String GetRoleID() {
		return roleId;
	}

	@Implementation
	protected static String GetZoneName() {
		return zoneName;
	}

	@Implementation
	protected static String getGsId() {
		return gsId;
	}

	@Implementation
	protected static int GetLevel() {
		return level;
	}
}
