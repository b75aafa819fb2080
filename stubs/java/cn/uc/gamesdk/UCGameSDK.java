// Stand-in for the UC game platform's SDK entry point (cn.uc.gamesdk.UCGameSDK), a sign-in and
// billing service served by no registry here. Only the members ThirdSdk calls. It keeps its state
// (initialised, the signed-in sid, the float button, the zone and role data it was given) and
// answers through the listeners: login (-10 until init has answered), user centre, exit and pay
// open small dialogs, on the activity's UI thread whatever thread calls, whose buttons give the
// platform's codes. pay never charges: its screen closes with -500 unless a test has set a paid
// order for the next pay (setPaidOrderForNextPay).
// The settings, init, the float button's placement and the zone and role data are logged under
// "ucgamesdk".
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "ucgamesdk";
	private static final UCGameSDK sdk = new UCGameSDK();

	private boolean initialised;
	private String sid;
	private Button floatButton;
	private UCCallbackListener<String> logoutListener;
	private OrderInfo paidOrder;
	private String zoneName;
	private String roleId;
	private String roleName;
	private JSONObject extendData;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation(" + orientation + ")");
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch(" + type + ")");
	}

	/**
	 * Answers 0 from the main thread's queue, as the platform answers once it is set up; until
	 * then the SDK counts as not initialised.
	 */
	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo gpi,
			final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		Log.i(TAG, "initSDK(" + level + "," + debug + "," + gpi + ")");
		initialised = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				initialised = true;
				listener.callback(0, "init success");
			}
		});
	}

	public String getSid() {
		return sid;
	}

	/**
	 * Before init has answered, login answers -10 at once. Otherwise a dialog: login signs in with
	 * a fresh sid and answers 0; cancel answers -600.
	 */
	public void login(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		show(activity, new AlertDialog.Builder(activity).setTitle("UC login").setCancelable(false)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A random UUID takes the place of the sid the UC account server issues on
						// a real sign-in.
						sid = UUID.randomUUID().toString();
						listener.callback(0, "login success");
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-600, "login cancelled");
					}
				}));
	}

	/**
	 * The game's own account check and title are not used here: the same login dialog is shown.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
			String gameAccountTitle) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	/**
	 * Ends the session and tells the logout listener 0.
	 */
	public void logout() throws UCCallbackListenerNullException {
		if (logoutListener == null) {
			throw new UCCallbackListenerNullException();
		}
		sid = null;
		logoutListener.callback(0, "logout");
	}

	/**
	 * Switch account (-10) and log out (-11) end the session; close answers 0.
	 */
	public void enterUserCenter(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		show(activity, new AlertDialog.Builder(activity).setTitle("UC user centre").setCancelable(false)
				.setPositiveButton("Switch account", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sid = null;
						listener.callback(-10, "switch account");
					}
				})
				.setNegativeButton("Log out", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sid = null;
						listener.callback(-11, "logout");
					}
				})
				.setNeutralButton("Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(0, "close");
					}
				}));
	}

	/**
	 * Exit answers -702 and continue -703.
	 */
	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		show(activity, new AlertDialog.Builder(activity).setMessage("Exit the game?").setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				})
				.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "continue");
					}
				}));
	}

	/** Shows the dialog on the activity's UI thread, as the platform opens its screens from any thread. */
	private static void show(Activity activity, final AlertDialog.Builder dialog) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
	}

	/**
	 * Adds the hidden float button to the activity's window; a second call keeps the first button.
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (floatButton == null) {
			floatButton = new Button(activity);
			floatButton.setText("UC");
			floatButton.setContentDescription("UC float button");
			floatButton.setVisibility(View.GONE);
			activity.addContentView(floatButton, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		// x and y are only logged and the button is not moved, unlike the UC SDK, which places its
		// float button there.
		Log.i(TAG, "showFloatButton(" + x + "," + y + "," + visible + ")");
		if (floatButton != null) {
			floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
		}
	}

	/**
	 * The pay screen shows the payment; closing it answers -500 (unpaid), or 0 with the order a
	 * test set for this pay.
	 */
	public void pay(Activity activity, PaymentInfo payment, final UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		// No money moves here, unlike the UC SDK, whose pay screen charges the player; the result
		// comes only from the order a test set, and that order is cleared so it serves one pay.
		final OrderInfo order = paidOrder;
		paidOrder = null;
		show(activity, new AlertDialog.Builder(activity).setTitle("UC pay").setMessage(payment.toString()).setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (order != null) {
							listener.callback(0, order);
						} else {
							listener.callback(-500, null);
						}
					}
				}));
	}

	/**
	 * Test hook: the next pay answers 0 with this order instead of -500.
	 */
	public void setPaidOrderForNextPay(OrderInfo order) {
		paidOrder = order;
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		this.zoneName = zoneName;
		this.roleId = roleId;
		this.roleName = roleName;
		Log.i(TAG, "notifyZone(" + zoneName + "," + roleId + "," + roleName + ")");
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData = data;
		Log.i(TAG, "submitExtendData(" + type + "," + data + ")");
	}
}
