// Stand-in for the TalkingData game analytics SDK's TDGAVirtualCurrency (served by no registry
// here): charges and rewards, logged under "TalkingDataGA" with their arguments.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.i(TalkingDataGA.TAG, "onChargeRequest(" + orderId + "," + iapId + "," + currencyAmount + ","
				+ currencyType + "," + virtualCurrencyAmount + "," + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TalkingDataGA.TAG, "onChargeSuccess(" + orderId + ")");
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		Log.i(TalkingDataGA.TAG, "onReward(" + virtualCurrencyAmount + "," + reason + ")");
	}
}
