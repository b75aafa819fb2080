package com.fenrenix.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.dravalix.kapaisanguo.WebActivity;
import com.fenrenix.push.PushManager;
import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PushStorage;

import host.PushServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushEdgeCasesTest extends PushHost {

	@Test
	public void settingsAddressIsUsedWithoutGatewayLookup() throws Exception {
		// An address in system settings takes the place of the gateway lookup.
		Settings.System.putString(app().getContentResolver(), "mpush_ip", "127.0.0.1");
		Settings.System.putInt(app().getContentResolver(), "mpush_port", server.tcpPort());
		connected();
		assertTrue(server.requests("/api/q/a/").isEmpty());
	}

	@Test
	public void noNetworkMeansNoConnectionUntilTheRetry() throws Exception {
		network(null);
		ServiceController<PushService> service = runService(new Intent(app(), PushService.class));
		// The service asks for a 10000 ms retry. FastScheduler runs it after 50 ms.
		await("retry scheduled", () -> delays(service).contains(10000L));
		assertEquals(0, server.connections());
		// Set before the retry fires, so that attempt finds a network.
		network("MOBILE");
		await("connected on retry", () -> server.tokens().size() == 1);
	}

	@Test
	public void framesOtherThanACompleteType0MsgAreDropped() throws Exception {
		List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
		// A throwing listener must not keep the later ones from being called.
		PushManager.addReceiverListener((c, title, content, ex) -> { throw new RuntimeException("bad listener"); });
		PushManager.addReceiverListener(PushServiceTest.listener("ok", true, calls));
		connected();
		// None of these three frames reaches the listeners or records an id. m2, sent after them,
		// still arrives on the same connection.
		server.sendFrame(new byte[] {0});
		server.sendFrame(new byte[] {1, 10, 2, 'm', '1'});
		server.sendFrame(new byte[] {0, 10, 2, 'm', '1'});
		server.send("m2", PKG, msg("m2", null, null));
		await("m2 after the dropped frames", () -> !calls.isEmpty());
		assertEquals("listener after a throwing one", List.of("ok Tm2 Cm2 {}"), calls);
		// Only m2 is recorded; each id is followed by "&".
		assertEquals("m2&", PushStorage.get(PushEntity.MPUSH_DB_OPEN_ID));
	}

	@Test
	public void deviceReportIsRetriedUntilItSucceeds() throws Exception {
		// The first device report has no server to reach, so nothing is stored.
		server.stop();
		PushManager.startPushService(app());
		awaitDone(AppIdInitThread.class);
		assertNull(PushStorage.get(PushEntity.MPUSH_DB_STATIS_ONLY));
		// A new server on the same port that the push code calls.
		server = new PushServer(18080);
		PushManager.startPushService(app());
		// "true" is stored only once the report succeeds, and exactly one request arrives.
		await("report", () -> "true".equals(PushStorage.get(PushEntity.MPUSH_DB_STATIS_ONLY)));
		assertEquals(1, server.requests("/api/statis/").size());
	}

	@Test
	public void reportsOffWifiWaitSixHours() throws Exception {
		network("MOBILE");
		locatedAt(1, 2);
		PushManager.startPushService(app());
		awaitDone(AppIdInitThread.class);
		awaitDone(StatisTimerThread.class);
		PushStorage.put(PushEntity.MPUSH_DB_OPEN_ID, "a&b&");
		// 2 h is checked first, then 7 h. The counts are cumulative, so a send at 2 h would make
		// the 7 h count 2.
		for (long hours : new long[] {2, 7}) {
			Prefs.put("statis-set-lastTime", System.currentTimeMillis() - hours * 3600 * 1000);
			Prefs.put("statis-openId-lastTime", System.currentTimeMillis() - hours * 3600 * 1000);
			PushBootstrap.initialize();
			awaitDone(StatisTimerThread.class);
			awaitDone(OpenIdReportThread.class);
			// Off Wi-Fi, both reports need more than 6 h since their last send.
			assertEquals(hours + " h", hours > 6 ? 1 : 0, statistics().size());
			assertEquals(hours + " h", hours > 6 ? 1 : 0, server.requests("/api/s/r/").size());
		}
		// The stored "a&b&" is sent as two msgid values.
		assertEquals(List.of("a", "b"), server.requests("/api/s/r/").get(0).params.get("msgid"));
	}

	@Test
	public void screenMapIsKeptForRetryAndNotResentUnchanged() throws Exception {
		PushManager.startPushService(app());
		awaitDone(AppIdInitThread.class);
		server.stop();
		// With the server down, the map is kept under ACT_ERROR for a later retry.
		PushManager.setCustomViews(Map.of("shop", WebActivity.class));
		await("kept for retry", () -> PushStorage.get(PushEntity.MPUSH_DB_ACT_ERROR) != null);
		server = new PushServer(18080);
		PushBootstrap.initialize();
		// The retry stores the acknowledged map and clears the pending one.
		await("retried", () -> PushStorage.get(PushEntity.MPUSH_DB_ACT) != null && PushStorage.get(PushEntity.MPUSH_DB_ACT_ERROR) == null);
		// An unchanged map is not sent again, so the total stays at one request.
		PushManager.setCustomViews(Map.of("shop", WebActivity.class));
		awaitDone(ScreenMapUploadThread.class);
		assertEquals(1, server.requests("/api/dv/").size());
	}

	@Test
	public void clicksForAnotherPackageOrAnUnknownScreenOpenNothing() throws Exception {
		PushManager.startPushService(app());
		awaitDone(AppIdInitThread.class);
		PushStorage.put(PushEntity.MPUSH_DB_ACT, "{\"shop\":\"" + WebActivity.class.getName() + "\"}");
		for (String[] click : new String[][] {{"other.app", "shop"}, {PKG, "nowhere"}}) {
			// setPackage keeps the broadcast to this app. The action extra names the package the
			// click is meant for.
			app().sendBroadcast(new Intent(PushEntity.ACTION_PUSH_CLICK).setPackage(PKG).putExtra("action", click[0])
					.putExtra("message_string", msg("c", "{\"tp\":1,\"val\":\"" + click[1] + "\"}", null)));
			// Broadcasts are delivered on the main looper.
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			assertNull(click[0] + " " + click[1], shadowOf(app()).getNextStartedActivity());
		}
	}
}
