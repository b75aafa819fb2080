// Stand-in for the TalkingData game analytics SDK's TDGAAccount (served by no registry here): the
// player account and its fields. Only the members ThirdStats calls; each call is logged under
// "TalkingDataGA" with the account id and what is set.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType {
		REGISTERED, ANONYMOUS, ND91, QQ, QQ_WEIBO, SINA_WEIBO,
		TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
	}

	public enum Gender {
		UNKNOW, MALE, FEMALE
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "setAccount(" + accountId + ")");
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String name) {
		log("accountName", name);
	}

	public void setAccountType(AccountType type) {
		log("accountType", type);
	}

	public void setAge(int age) {
		log("age", age);
	}

	public void setGameServer(String server) {
		log("gameServer", server);
	}

	public void setGender(Gender gender) {
		log("gender", gender);
	}

	public void setLevel(int level) {
		log("level", level);
	}

	private void log(String field, Object value) {
		Log.i(TalkingDataGA.TAG, "account " + accountId + " " + field + "=" + value);
	}
}
