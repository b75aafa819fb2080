package com.fenrenix.push.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.dravalix.kapaisanguo.kapai;
import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.util.AppUtil;

import host.PushServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The phone side of the push tests: the stand-in server on the manifest's gateway, push started as the app does. */
public abstract class PushHost {

	/**
	 * Must match the package the server addresses messages to.
	 */
	static final String PKG = "com.dravalix.kapaisanguo.uc";

	/** Runs PushService's reconnect after 50 ms instead of its delay, and keeps the delays asked for. */
	static class FastScheduler extends ScheduledThreadPoolExecutor {
		final List<Long> delays = new CopyOnWriteArrayList<>();

		FastScheduler() {
			super(1);
		}

		@Override
		public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
			// Delays are recorded in ms before they are shortened.
			delays.add(unit.toMillis(delay));
			// A zero delay stays zero, and every other delay becomes 50 ms, so a test can wait for
			// retries.
			return super.schedule(task, delay == 0 ? 0 : 50, TimeUnit.MILLISECONDS);
		}
	}

	PushServer server;
	final List<PushService> services = new ArrayList<>();

	@Before
	public void setUpPush() throws Exception {
		server = new PushServer(18080);
		// These statics would otherwise keep the previous test's application and listeners.
		PushBootstrap.appContext = null;
		PushBootstrap.preferences = null;
		PushService.gatewayUrl = PushEntity.MPUSH_GATEWAY;
		PushMessageDispatcher.receiverListeners.clear();
		PushNotificationBuilder.setBuilder(null);
		// A private static field, set to null so the next call gets the current application's
		// NotificationManager.
		java.lang.reflect.Field nm = NotificationHelper.class.getDeclaredField("notificationManager");
		nm.setAccessible(true);
		nm.set(null, null);
	}

	@After
	public void tearDownPush() throws Exception {
		for (PushService s : services)
			s.scheduler.shutdownNow();
		server.stop();
		// Waits for tasks already running, with at most 5 s per scheduler.
		for (PushService s : services)
			s.scheduler.awaitTermination(5, TimeUnit.SECONDS);
		// Tests here can launch kapai, whose s_percent is static, the same as in KapaiTest.
		kapai.s_percent = 100;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void launchKapai() {
		// Mounted, because kapai reads the storage state during setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(kapai.class).setup();
	}

	/** The next PushService start the app asked for, or null. */
	static Intent startedPushService() {
		// Drains the queue. Starts of other services are consumed.
		for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService())
			if (PushService.class.getName().equals(i.getComponent().getClassName()))
				return i;
		return null;
	}

	/** Runs the service as Android does for a start: create, then onStartCommand. */
	ServiceController<PushService> runService(Intent start) {
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class, start);
		// Replaced before create, so the first connect attempt already uses it.
		controller.get().scheduler = new FastScheduler();
		// Kept so tearDown can stop the scheduler.
		services.add(controller.get());
		return controller.create().startCommand(0, 1);
	}

	/** Push started by the app and its service connected to the stand-in. */
	ServiceController<PushService> connected() throws InterruptedException {
		com.fenrenix.push.PushManager.startPushService(app());
		ServiceController<PushService> controller = runService(startedPushService());
		// The token frame is the first thing the server sees from a new connection.
		await("token frame", () -> server.tokens().size() == 1);
		return controller;
	}

	static void ping(ServiceController<PushService> service) {
		// startId 2, after the first start's 1.
		service.withIntent(new Intent(app(), PushService.class).putExtra("cmd", "ping")).startCommand(0, 2);
	}

	/** Makes the active network one of the type, or none for null. */
	static void network(String type) {
		NetworkInfo info = null;
		if (type != null) {
			// Only "WIFI" maps to TYPE_WIFI. Every other name is treated as mobile.
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type.equals("WIFI")
					? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
			// newInstance does not take a type name, and the push code reports the name (the
			// statistics "net" parameter).
			ReflectionHelpers.setField(info, "mTypeName", type);
		}
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/** Every provider reports the fix: it becomes the last known one and reaches any listener. */
	static void locatedAt(double latitude, double longitude) {
		// Without these permissions the location manager gives the app no fixes.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locations.getAllProviders()) {
			Location fix = new Location(provider);
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			shadowOf(locations).simulateLocation(fix);
		}
	}

	/** The location statistics reports received (the device report's path goes on with the app id). */
	List<PushServer.Request> statistics() {
		String path = "/api/statis/" + AppUtil.getDeviceId();
		// requests() matches by prefix, so this exact-path filter is what leaves the device report
		// out.
		return server.requests(path).stream().filter(r -> r.path.equals(path)).collect(java.util.stream.Collectors.toList());
	}

	static String token() {
		return AppUtil.getToken();
	}

	static List<Long> delays(ServiceController<PushService> c) {
		return ((FastScheduler) c.get().scheduler).delays;
	}

	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static Notification lastNotification() {
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** Message text as the push server sends it in d. */
	static String msg(String id, String action, String ex) {
		// action and ex are raw JSON inserted unquoted. Title is "T" + id and content is "C" + id.
		return "{\"id\":\"" + id + "\",\"title\":\"T" + id + "\",\"content\":\"C" + id + "\""
				+ (action == null ? "" : ",\"action\":" + action) + (ex == null ? "" : ",\"ex\":" + ex) + "}";
	}

	/** Waits up to 10 s, running the main looper, for what other threads do. */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// Checked before the first sleep, so a condition already met returns at once.
		boolean met = condition.getAsBoolean();
		// 400 rounds of 25 ms is 10 s. Idling each round lets main-thread posts such as broadcasts
		// and notifications run.
		for (int i = 0; i < 400 && !met; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.getAsBoolean();
		}
		assertTrue(what, met);
	}

	/** Waits until no thread of the class runs (the push code's one-shot threads). */
	static void awaitDone(Class<? extends Thread> type) throws InterruptedException {
		// Passes at once if no such thread has started yet, so call it only after the thread has
		// been started.
		await(type.getSimpleName() + " done", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(type::isInstance));
	}
}
