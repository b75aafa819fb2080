/*
 * Wraps the TalkingData game analytics SDK behind static calls. init stores the activity and app
 * id, then reads a partner id from the funcellconfig.xml asset, then starts the SDK. Every other
 * public call except the flag accessors forwards to the SDK, and logs under the TAKINGDATALOG tag,
 * only while the enable flag is true. The account profile setters act on the account object stored
 * by tdgaSetAccount, so that method must run first. All state is static and shared across the
 * process.
 */
package com.lanberix.funcell.sdk.takingdata.api;

import android.app.Activity;
import android.util.Log;

import com.fenrenix.push.util.JsonMapUtil;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ThirdStats {
	/**
	 * Stays null until tdgaSetAccount runs with the flag on. While it is null, each profile setter
	 * only logs a hint and changes nothing.
	 */
	private static TDGAAccount tdgaAccount = null;
	
	/**
	 * Defaults to true and gates every SDK call except the one in init. Turning it off skips
	 * forwarding but keeps the stored account and context.
	 */
	private static boolean isTalkingdataEnable = true;
	
	/**
	 * Set by init. readConfig, onPause and onResume all read it.
	 */
	private static Activity mContext = null;
	
	private static String mAppId = "";
	
	/**
	 * Stays empty unless readConfig finds a platform element, and is passed to TalkingDataGA.init
	 * as the third argument.
	 */
	private static String mPartnerId = "";
	
	/**
	 * Codes 0 to 15 are the ints callers pass to tdgaSetAccountType. Each code maps to the account
	 * type of the same name in the switch there.
	 */
	private static final int ACCOUNT_TYPE_REGISTERED = 0;
	
	private static final int ACCOUNT_TYPE_ANONYMOUS = 1;
	
	private static final int ACCOUNT_TYPE_ND91 = 2;
	
	private static final int ACCOUNT_TYPE_QQ = 3;
	
	private static final int ACCOUNT_TYPE_QQ_WEIBO = 4;
	
	private static final int ACCOUNT_TYPE_SINA_WEIBO = 5;
	
	private static final int ACCOUNT_TYPE_TYPE1 = 6;
	
	private static final int ACCOUNT_TYPE_TYPE2 = 7;
	
	private static final int ACCOUNT_TYPE_TYPE3 = 8;
	
	private static final int ACCOUNT_TYPE_TYPE4 = 9;
	
	private static final int ACCOUNT_TYPE_TYPE5 = 10;
	
	private static final int ACCOUNT_TYPE_TYPE6 = 11;
	
	private static final int ACCOUNT_TYPE_TYPE7 = 12;
	
	private static final int ACCOUNT_TYPE_TYPE8 = 13;
	
	private static final int ACCOUNT_TYPE_TYPE9 = 14;
	
	private static final int ACCOUNT_TYPE_TYPE10 = 15;
	
	/**
	 * Gender.
	 */
	@SuppressWarnings("unused")
	private static final int GENDER_UNKNOW = 0;
	
	/**
	 * Codes 0 to 2 are what tdgaSetGender accepts by name. Any other int is treated like 0.
	 */
	@SuppressWarnings("unused")
	private static final int GENDER_MALE = 1;
	
	@SuppressWarnings("unused")
	private static final int GENDER_FEMALE = 2;
	
	public static boolean getTalkingDataEnable() {
		return isTalkingdataEnable;
	}
	
	/**
	 * AppId和：渠道名称.
	 * @param activity
	 * @param appId
	 */
	public static void init(Activity activity, String appId) {
		// The context must be stored before readConfig, because readConfig opens the asset through
		// it.
		mContext = activity;
		mAppId = appId;
		
		// Fills mPartnerId before the SDK init below reads it. If config reading fails, the SDK
		// starts with whatever partner id was already held.
		readConfig();
		
		TalkingDataGA.init(mContext, mAppId, mPartnerId);
	}
	
	public static void onPause() {
		if(getTalkingDataEnable()) {
			TalkingDataGA.onPause(mContext);
			Log.i("TAKINGDATALOG", "tgda onPause()");
		}
	}
	
	public static void onResume() {
		if(getTalkingDataEnable()) {
			TalkingDataGA.onResume(mContext);
			Log.i("TAKINGDATALOG", "tgda onResume()");
		}
	}
	
	public static void readConfig() {
		// The stream is closed by try-with-resources. Any exception here, including a missing
		// asset or bad XML, is caught below and printed, so mPartnerId keeps its old value.
		try (InputStream fin = mContext.getAssets().open("funcellconfig.xml")) {
             DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
             DocumentBuilder db=dbf.newDocumentBuilder();
             Document dom = db.parse(fin);
             Element docElem = dom.getDocumentElement();

             // Only direct children of the root element are checked, so a nested platform element
             // is ignored. If several platform children exist, the last one wins. A missing
             // platformId attribute yields an empty string from getAttribute.
             NodeList nl = docElem.getChildNodes();
             for (int i = 0; i < nl.getLength(); i++) {
                 Node currentNode = nl.item(i);
                 if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                         Element e = (Element) nl.item(i);
                         if(e.getNodeName().equals("platform")){
                                 mPartnerId=e.getAttribute("platformId");
                         }
                 }
             }
         } catch (Exception e) {
                 System.err.println(e);
         }
}
	
	/**
	 * Takes effect on the next wrapper call. Calls made while disabled are simply dropped, not
	 * queued.
	 */
	public static void setTalkingDataEnable(boolean enable) {
		isTalkingdataEnable = enable;
	}
	
	/**
	 * Starts a mission. tdgaOnCompleted or tdgaOnFailed report its end when given the same
	 * missionId.
	 */
	public static void tdgaOnBegin(String missionId) {
		if(getTalkingDataEnable()) {
			TDGAMission.onBegin(missionId);
			Log.i("TAKINGDATALOG", "tgda tdgaOnBegin(" + missionId + ")");
		}
	}
	
	/**
	 * All values go to the SDK unchanged. The orderId links this request to a later
	 * tdgaOnChargeSuccess call.
	 */
	public static void tdgaOnChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
		if(getTalkingDataEnable()) {
			TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
			Log.i("TAKINGDATALOG", "tgda tdgaOnChargeRequest(" + orderId + "," + iapId + "," + currencyAmount + "," + currencyType + "," + virtualCurrencyAmount + "," + paymentType + ")");
		}
	}
	
	public static void tdgaOnChargeSuccess(String orderId) {
		if(getTalkingDataEnable()) {
			TDGAVirtualCurrency.onChargeSuccess(orderId);
			Log.i("TAKINGDATALOG", "tgda tdgaOnChargeSuccess(" + orderId + ")");
		}
	}
	
	public static void tdgaOnCompleted(String missionId) {
		if(getTalkingDataEnable()) {
			TDGAMission.onCompleted(missionId);
			Log.i("TAKINGDATALOG", "tgda tdgaOnCompleted(" + missionId + ")");
		}
	}
	
	/**
	 * The JSON text is turned into a map by JsonMapUtil before it is sent, while the log line
	 * keeps the raw string.
	 */
	public static void tdgaOnEvent(String eventId, String jsonStr) {
		if(getTalkingDataEnable()) {
			TalkingDataGA.onEvent(eventId, JsonMapUtil.getMapForJson(jsonStr));
			Log.i("TAKINGDATALOG", "tgda tdgaOnEvent(" + eventId + "," + jsonStr + ")");
		}
	}
	
	/**
	 * cause is forwarded as given, together with the missionId.
	 */
	public static void tdgaOnFailed(String missionId, String cause) {
		if(getTalkingDataEnable()) {
			TDGAMission.onFailed(missionId, cause);
			Log.i("TAKINGDATALOG", "tgda tdgaOnFailed(" + missionId + "," + cause + ")");
		}
	}
	
	/**
	 * priceInVirtualCurrency is forwarded as given, with no check on it or the item count.
	 */
	public static void tdgaOnPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		if(getTalkingDataEnable()) {
			TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
			Log.i("TAKINGDATALOG", "tgda tdgaOnPurchase(" + item + "," + itemNumber + "," + priceInVirtualCurrency + ")");
		}
	}
	
	/**
	 * Reports virtual currency granted for the given reason, forwarded unchanged.
	 */
	public static void tdgaOnReward(double virtualCurrencyAmount, String reason) {
		if(getTalkingDataEnable()) {
			TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
			Log.i("TAKINGDATALOG", "tgda tdgaOnReward(" + virtualCurrencyAmount + "," + reason + ")");
		}
	}
	
	public static void tdgaOnUse(String item, int itemNumber) {
		if(getTalkingDataEnable()) {
			TDGAItem.onUse(item, itemNumber);
			Log.i("TAKINGDATALOG", "tgda tdgaOnUse(" + item + "," + itemNumber + ")");
		}
	}
	
	public static void tdgaSetAccount(String accountId) {
		if(getTalkingDataEnable()) {
			// Replaces any previously stored account, so later profile setters apply to this one.
			// With the flag off, the old account is kept.
			tdgaAccount = TDGAAccount.setAccount(accountId);
			Log.i("TAKINGDATALOG", "tgda tdgaSetAccount(" + accountId + ")");
		}
	}
	
	public static void tdgaSetAccountName(String name) {
		if(getTalkingDataEnable()) {
			// Guards every profile setter in the same way. Without a prior tdgaSetAccount, the
			// value is logged as a hint and discarded.
			if(tdgaAccount == null)
				Log.i("TAKINGDATALOG", "please call tdgaSetAccount function first");
			else {
				tdgaAccount.setAccountName(name);
				Log.i("TAKINGDATALOG", "tgda tdgaSetAccountName(" + name + ")");
			}
		}
	}
	
	public static void tdgaSetAccountType(int type) {
		if(getTalkingDataEnable()) {
			TDGAAccount.AccountType accountType;
			// The mapping is done before the null check. For example, 3 maps to QQ, while 16 or -1
			// fall to the default and become TYPE10, the same as 15.
			switch (type) {
			case ACCOUNT_TYPE_REGISTERED:
				accountType = TDGAAccount.AccountType.REGISTERED;
				break;
				
			case ACCOUNT_TYPE_ANONYMOUS:
				accountType = TDGAAccount.AccountType.ANONYMOUS;
				break;
				
			case ACCOUNT_TYPE_ND91:
				accountType = TDGAAccount.AccountType.ND91;
				break;
				
			case ACCOUNT_TYPE_QQ:
				accountType = TDGAAccount.AccountType.QQ;
				break;
				
			case ACCOUNT_TYPE_QQ_WEIBO:
				accountType = TDGAAccount.AccountType.QQ_WEIBO;
				break;
				
			case ACCOUNT_TYPE_SINA_WEIBO:
				accountType = TDGAAccount.AccountType.SINA_WEIBO;
				break;
				
			case ACCOUNT_TYPE_TYPE1:
				accountType = TDGAAccount.AccountType.TYPE1;
				break;
				
			case ACCOUNT_TYPE_TYPE2:
				accountType = TDGAAccount.AccountType.TYPE2;
				break;
				
			case ACCOUNT_TYPE_TYPE3:
				accountType = TDGAAccount.AccountType.TYPE3;
				break;
				
			case ACCOUNT_TYPE_TYPE4:
				accountType = TDGAAccount.AccountType.TYPE4;
				break;
				
			case ACCOUNT_TYPE_TYPE5:
				accountType = TDGAAccount.AccountType.TYPE5;
				break;
				
			case ACCOUNT_TYPE_TYPE6:
				accountType = TDGAAccount.AccountType.TYPE6;
				break;
				
			case ACCOUNT_TYPE_TYPE7:
				accountType = TDGAAccount.AccountType.TYPE7;
				break;
				
			case ACCOUNT_TYPE_TYPE8:
				accountType = TDGAAccount.AccountType.TYPE8;
				break;
				
			case ACCOUNT_TYPE_TYPE9:
				accountType = TDGAAccount.AccountType.TYPE9;
				break;
				
			case ACCOUNT_TYPE_TYPE10:
				accountType = TDGAAccount.AccountType.TYPE10;
				break;

			default:
				accountType = TDGAAccount.AccountType.TYPE10;
				break;

			}
			
			if(tdgaAccount == null)
				Log.i("TAKINGDATALOG", "please call tdgaSetAccount function first");
			else {
				tdgaAccount.setAccountType(accountType);
				// The log shows the raw int, not the mapped type, so an out-of-range code such as
				// 20 is logged as 20 even though TYPE10 was set.
				Log.i("TAKINGDATALOG", "tgda tdgaSetAccountType(" + type + ")");
			}
		}
	}
	
	public static void tdgaSetAge(int age) {
		if(getTalkingDataEnable()) {
			if(tdgaAccount == null)
				Log.i("TAKINGDATALOG", "please call tdgaSetAccount function first");
			else {
				// The age is forwarded without any range check.
				tdgaAccount.setAge(age);
				Log.i("TAKINGDATALOG", "tgda tdgaSetAge(" + age + ")");
			}
		}
	}
	
	public static void tdgaSetGameServer(String server) {
		if(getTalkingDataEnable()) {
			if(tdgaAccount == null)
				Log.i("TAKINGDATALOG", "please call tdgaSetAccount function first");
			else {
				tdgaAccount.setGameServer(server);
				Log.i("TAKINGDATALOG", "tgda tdgaSetGameServer(" + server + ")");
			}
		}
	}
	
	public static void tdgaSetGender(int gender) {
		if(getTalkingDataEnable()) {
			com.tendcloud.tenddata.TDGAAccount.Gender accountGender;
			// For example, 2 maps to FEMALE, while 7 or -1 fall back to UNKNOW, the same as 0.
			switch (gender) {
			case GENDER_UNKNOW:
				accountGender = TDGAAccount.Gender.UNKNOW;
				break;
	
			case GENDER_MALE:
				accountGender = TDGAAccount.Gender.MALE;
				break;
	
			case GENDER_FEMALE:
				accountGender = TDGAAccount.Gender.FEMALE;
				break;
	
			default:
				accountGender = TDGAAccount.Gender.UNKNOW;
				break;
			}
			
			if(tdgaAccount == null)
				Log.i("TAKINGDATALOG", "please call tdgaSetAccount function first");
			else {
				tdgaAccount.setGender(accountGender);
				Log.i("TAKINGDATALOG", "tgda tdgaSetGender(" + gender + ")");
			}
		}
	}
	
	public static void tdgaSetLevel(int level) {
		if(getTalkingDataEnable()) {
			if(tdgaAccount == null)
				Log.i("TAKINGDATALOG", "please call tdgaSetAccount function first");
			else {
				// The level is passed through unchanged. The SDK receives whatever int the caller
				// supplies.
				tdgaAccount.setLevel(level);
				Log.i("TAKINGDATALOG", "tgda tdgaSetLevel(" + level + ")");
			}
		}
	}
	
}
