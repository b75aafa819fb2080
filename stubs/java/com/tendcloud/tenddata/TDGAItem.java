// Stand-in for the TalkingData game analytics SDK's TDGAItem (served by no registry here): item
// purchase and use, logged under "TalkingDataGA" with their arguments.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.i(TalkingDataGA.TAG, "item onPurchase(" + item + "," + itemNumber + "," + priceInVirtualCurrency + ")");
	}

	public static void onUse(String item, int itemNumber) {
		Log.i(TalkingDataGA.TAG, "item onUse(" + item + "," + itemNumber + ")");
	}
}
