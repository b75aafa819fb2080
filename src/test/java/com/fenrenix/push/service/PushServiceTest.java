package com.fenrenix.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalix.kapaisanguo.WebActivity;
import com.dravalix.kapaisanguo.kapai;
import com.dravalix.kapaisanguo.uc.R;
import com.fenrenix.push.PushManager;
import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.richmedia.MPushWebView;
import com.fenrenix.push.util.AppUtil;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PushStorage;

import host.PushServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends PushHost {

	@Test
	public void launchingKapaiStartsPush() throws Exception {
		launchKapai();
		ServiceController<PushService> service = runService(startedPushService());
		Intent tokenBroadcast = shadowOf(app()).getBroadcastIntents().stream()
				.filter(i -> PushEntity.ACTION_PUSH_TOKEN.equals(i.getAction())).findFirst().get();
		// The token reaches the app as a broadcast before any server traffic.
		assertEquals(token(), tokenBroadcast.getStringExtra("message_string"));

		await("device report", () -> server.requests("/api/statis/").size() == 1);
		PushServer.Request report = server.requests("/api/statis/").get(0);
		// The device report's path ends with the app id.
		assertEquals("/api/statis/" + AppUtil.getDeviceId() + "/kapai", report.path);
		assertEquals("android", report.param("os"));
		assertEquals("kapai", report.param("app"));
		await("token frame", () -> server.tokens().equals(List.of(token())));
		assertEquals(List.of("kapai"), server.requests("/api/q/a/" + token()).get(0).params.get("app"));

		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm heartbeat = shadowOf(alarms).getNextScheduledAlarm();
		// Heartbeat every 300000 ms, which is 5 min. Its intent is the ping command.
		assertEquals(300000L, heartbeat.interval);
		Intent ping = shadowOf(heartbeat.operation).getSavedIntent();
		assertEquals("ping", ping.getStringExtra("cmd"));
		service.withIntent(ping).startCommand(0, 2);
		// Each ping carries the next number, starting at 1.
		await("ping 1", () -> server.pings().equals(List.of(1L)));
		service.withIntent(ping).startCommand(0, 3);
		await("ping 2", () -> server.pings().equals(List.of(1L, 2L)));
		assertEquals("second start binds no second worker", 1, server.connections());

		// A dropped connection counts as one line error and asks for a 10000 ms reconnect.
		server.dropClients();
		await("reconnected", () -> server.tokens().size() == 2);
		assertEquals(1, Prefs.get(PushEntity.MPUSH_SHARED_LINE_ERROR, 0));
		assertTrue(delays(service).contains(10000L));
	}

	@Test
	public void messageReachesListenersInOrderUntilOneTakesIt() throws Exception {
		List<String> calls = new CopyOnWriteArrayList<>();
		PushReceiverListener a = listener("a", false, calls), b = listener("b", true, calls), c = listener("c", false, calls);
		PushManager.addReceiverListener(b);
		// b is added twice but called once. a, inserted at index 0, runs before it.
		PushManager.addReceiverListener(a, 0);
		PushManager.addReceiverListener(c, -1);
		PushManager.addReceiverListener(b, 2);
		connected();
		server.send("m1", PKG, msg("m1", "{\"tp\":0}", "{\"k\":\"v\"}"));
		await("listeners called", () -> calls.size() == 2);
		// b returns true, so c is never called.
		assertEquals(List.of("a Tm1 Cm1 {k=v}", "b Tm1 Cm1 {k=v}"), calls);
		// A message's id is recorded even when a listener takes it.
		assertEquals("m1&", PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID));
	}

	static PushReceiverListener listener(String name, boolean takes, List<String> calls) {
		return (context, title, content, extras) -> {
			calls.add(name + " " + title + " " + content + " " + extras);
			return takes;
		};
	}

	@Test
	public void otherTpShowsNotificationByModeOrBuilder() throws Exception {
		connected();
		server.send("n1", PKG, msg("n1", "{\"tp\":2,\"mode\":10}", null));
		await("default notification", () -> lastNotification() != null);
		Notification n = lastNotification();
		assertEquals("Tn1：Cn1", n.tickerText.toString());
		// Mode 10 and no builder set give these flags and defaults.
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS, n.flags);
		assertEquals(Notification.DEFAULT_VIBRATE, n.defaults);

		notifications().cancelAll();
		// The builder's view ids 1, 2 and 3 receive title, content and time.
		PushNotificationBuilder builder = new PushNotificationBuilder(android.R.layout.simple_list_item_2, 4, 1, 2, 3);
		builder.setStatusbarIcon(R.drawable.ic_launcher);
		PushManager.setNotificationBuilder(builder);
		server.send("n2", PKG, msg("n2", "{\"tp\":2,\"mode\":1}", null));
		await("builder notification", () -> lastNotification() != null);
		n = lastNotification();
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
		// contentView is applied to plain TextViews with ids 1 to 3 so their text can be read
		// back.
		LinearLayout views = new LinearLayout(app());
		for (int id = 1; id <= 3; id++) {
			TextView text = new TextView(app());
			text.setId(id);
			views.addView(text);
		}
		n.contentView.reapply(app(), views);
		assertEquals("Tn2", text(views, 1));
		assertEquals("Cn2", text(views, 2));
		// Time is shown as HH:mm of the notification's when.
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(n.when)), text(views, 3));
	}

	@Test
	public void clickOpensMappedScreenTheAppOrTheWebPage() throws Exception {
		connected();
		PushManager.setCustomViews(Map.of("shop", WebActivity.class));
		// The map is stored only after the server acknowledges it.
		await("map acknowledged", () -> PushStorage.get(PushEntity.MPUSH_DB_ACT) != null);
		assertEquals(List.of("shop"), server.requests("/api/dv/" + AppUtil.getDeviceId() + "/screen/kapai").get(0).params.get("screen"));

		// tp 1 opens the screen mapped to val and passes the title along.
		Intent opened = click("c1", "{\"tp\":1,\"val\":\"shop\"}");
		assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Tc1", opened.getStringExtra("title"));
		// tp 2 opens the app's launch activity.
		assertEquals(kapai.class.getName(), click("c2", "{\"tp\":2}").getComponent().getClassName());
		String page = "http://127.0.0.1:18080/page";
		// tp 3 opens the page in val. The intent's action is the package name.
		opened = click("c3", "{\"tp\":3,\"val\":\"" + page + "\"}");
		assertEquals(PKG, opened.getAction());

		MPushWebView web = Robolectric.buildActivity(MPushWebView.class, opened).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		shadowOf(view).pushEntryToHistory(page);
		shadowOf(view).pushEntryToHistory(page + "/next");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back goes back while the view has history to go back to.
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The second press does not call goBack again.
		assertEquals(1, shadowOf(view).getGoBackInvocations());
	}

	/** Sends a message with the action, taps its notification and returns the activity started. */
	Intent click(String id, String action) throws Exception {
		// Cleared first, so lastNotification is this message's.
		notifications().cancelAll();
		server.send(id, PKG, msg(id, action, null));
		await("notification " + id, () -> lastNotification() != null);
		lastNotification().contentIntent.send();
		Intent[] opened = new Intent[1];
		// The PendingIntent starts the activity asynchronously.
		await("opened " + id, () -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return opened[0];
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** From a new install, with the push threads on Robolectric's clock, which the test moves. */
	@Test
	@Config(instrumentedPackages = "com.fenrenix.push.service")
	public void reportsReachTheGatewayOnStartAndAnHourLaterOnPing() throws Exception {
		ServiceController<PushService> service = connected();
		String device = AppUtil.getDeviceId();
		await("device report", () -> server.requests("/api/statis/" + device + "/").size() == 1);
		server.send("m1", PKG, msg("m1", null, null));
		await("id recorded", () -> "m1&".equals(PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID)));
		network("WIFI");
		// Two line errors, to be sent as "reconnect" and then reset.
		Prefs.put(PushEntity.MPUSH_SHARED_LINE_ERROR, 2);
		locatedAt(39.9, 116.4);

		awaitDone(AppIdInitThread.class);
		PushBootstrap.initialize(); // as the first ping does
		awaitDone(StatisTimerThread.class);
		awaitDone(OpenIdReportThread.class);
		// 59 min is still within the hour, so neither report may go.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
		PushBootstrap.initialize();
		awaitDone(StatisTimerThread.class);
		awaitDone(OpenIdReportThread.class);
		assertTrue("not before the hour", statistics().isEmpty() && server.requests("/api/s/r/").isEmpty());

		// 59 + 2 = 61 min, past the hour.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		ping(service);
		await("statistics", () -> statistics().size() == 1);
		PushServer.Request statis = statistics().get(0);
		// Longitude comes first.
		assertEquals("116.4,39.9", statis.param("loc"));
		assertEquals("2", statis.param("reconnect"));
		assertEquals("WIFI", statis.param("net"));
		await("line errors reset", () -> (Integer) Prefs.get(PushEntity.MPUSH_SHARED_LINE_ERROR, -1) == 0);
		await("open-id report", () -> server.requests("/api/s/r/" + device).size() == 1);
		assertEquals(List.of("m1"), server.requests("/api/s/r/" + device).get(0).params.get("msgid"));
		await("ids cleared", () -> PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID) == null);

		PushManager.startPushService(app());
		awaitDone(AppIdInitThread.class);
		// A later start does not send the device report again.
		assertEquals("device report once", 1, server.requests("/api/statis/" + device + "/").size());

		// With no fix yet, the next report waits for one; its listener is removed once it is reported.
		awaitDone(StatisTimerThread.class);
		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locations.getAllProviders())
			shadowOf(locations).setLastKnownLocation(provider, null);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
		ping(service);
		await("listening", () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
		locatedAt(31.2, 121.5);
		await("late fix", () -> statistics().size() == 2);
		assertEquals("121.5,31.2", statistics().get(1).param("loc"));
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof StatisTimerThread)
				thread.join(20_000);
		assertTrue("listener removed", shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void systemBroadcastsStartTheServiceThatConnectsWithoutTheApp() throws Exception {
		for (String action : List.of(PushEntity.ACTION_PUSH_BOOT_COMPLETED, PushEntity.ACTION_PUSH_CONNECTIVITY_CHANGE,
				PushEntity.ACTION_PUSH_USER_PRESENT, PushEntity.ACTION_PUSH_PACKAGE_REMOVED)) {
			// Delivered as Android does (Robolectric's manifest filters drop PACKAGE_REMOVED's data scheme).
			new PushServiceReceiver().onReceive(app(), new Intent(action, Uri.parse("package:other.app")));
			assertNotNull(action, startedPushService());
		}
		ServiceController<PushService> service = runService(new Intent(app(), PushService.class));
		await("token frame", () -> server.tokens().equals(List.of(token())));
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the service asks for it to be started again.
		assertNotNull("relive", startedPushService());
	}
}
