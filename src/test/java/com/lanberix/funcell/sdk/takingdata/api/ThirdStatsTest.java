package com.lanberix.funcell.sdk.takingdata.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dravalix.kapaisanguo.kapai;
import com.tendcloud.tenddata.TDGAAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** ThirdStats as kapai and the game call it, against the TalkingData stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public class ThirdStatsTest {

	private static List<String> talkingData() {
		return ShadowLog.getLogsForTag("TalkingDataGA").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void launchStartsTalkingDataWithThePlatformIdAndTracksTheSession() {
		// Environment.MEDIA_MOUNTED is set before kapai is built, as in the other kapai launches.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<kapai> game = Robolectric.buildActivity(kapai.class).setup().pause();
		// setup runs the activity through resume, which starts the session; pause ends it. Both
		// lines name this activity instance.
		assertEquals(List.of("init(YOUR_THIRDSTATS_APP_ID,105)", "session start " + game.get(), "session end " + game.get()),
				talkingData());
	}

	@Test
	public void gameEventsReachTalkingData() {
		ThirdStats.tdgaOnBegin("m1");
		ThirdStats.tdgaOnCompleted("m1");
		ThirdStats.tdgaOnFailed("m2", "died");
		// The 6 and 60 reach TalkingData as doubles and print as 6.0 and 60.0. The item count 2 in
		// onPurchase stays an integer.
		ThirdStats.tdgaOnChargeRequest("o1", "gems", 6, "CNY", 60, "uc");
		ThirdStats.tdgaOnChargeSuccess("o1");
		ThirdStats.tdgaOnReward(10, "daily");
		ThirdStats.tdgaOnPurchase("sword", 2, 30);
		ThirdStats.tdgaOnUse("potion", 1);
		// The JSON text is handed over as a map, so it prints as {level=3}.
		ThirdStats.tdgaOnEvent("share", "{\"level\":3}");
		assertEquals(List.of("mission onBegin(m1)", "mission onCompleted(m1)", "mission onFailed(m2,died)",
				"onChargeRequest(o1,gems,6.0,CNY,60.0,uc)", "onChargeSuccess(o1)", "onReward(10.0,daily)",
				"item onPurchase(sword,2,30.0)", "item onUse(potion,1)", "onEvent(share,{level=3})"), talkingData());
	}

	/** The only test that sets the account, which ThirdStats keeps for good: it checks "before" first. */
	@Test
	public void accountFieldsAreSetOnlyAfterTheAccount() {
		ThirdStats.tdgaSetAccountName("early");
		// Before tdgaSetAccount, account fields are dropped without any log line.
		assertTrue(talkingData().isEmpty());

		ThirdStats.tdgaSetAccount("acc1");
		ThirdStats.tdgaSetAccountName("Liu");
		ThirdStats.tdgaSetAge(20);
		ThirdStats.tdgaSetGameServer("s1");
		ThirdStats.tdgaSetLevel(5);
		List<String> expected = new ArrayList<>(List.of("setAccount(acc1)", "account acc1 accountName=Liu",
				"account acc1 age=20", "account acc1 gameServer=s1", "account acc1 level=5"));
		// Types above 15 fall back to the last constant. For example, type 16 expects
		// values()[15], the same as type 15.
		for (int type = 0; type <= 16; type++) {
			ThirdStats.tdgaSetAccountType(type);
			expected.add("account acc1 accountType=" + TDGAAccount.AccountType.values()[Math.min(type, 15)]);
		}
		// Gender is taken modulo 3, so gender 3 expects values()[0], the same as gender 0.
		for (int gender = 0; gender <= 3; gender++) {
			ThirdStats.tdgaSetGender(gender);
			expected.add("account acc1 gender=" + TDGAAccount.Gender.values()[gender % 3]);
		}
		assertEquals(expected, talkingData());
	}

	@Test
	public void disabledStatisticsAreSilent() {
		ThirdStats.setTalkingDataEnable(false);
		try {
			ThirdStats.onResume();
			ThirdStats.tdgaOnBegin("m1");
			ThirdStats.tdgaOnEvent("share", "{}");
			ThirdStats.tdgaSetAccount("acc2");
			assertTrue(talkingData().isEmpty());
		} finally {
			// The enable flag is static. Leaving it off would silence every later test in the JVM.
			ThirdStats.setTalkingDataEnable(true);
		}
	}
}
