/*
 * Connects the game's PlatformInterface layer to the UC game SDK. The Context constructor reads
 * the channel settings from an XML asset and then starts SDK init. Later calls for login, pay,
 * user center, exit, logout and role data are forwarded to UCGameSDK.defaultSDK(). Their listeners
 * turn SDK status codes into PlatformInterface calls. Only the Context constructor sets the static
 * m_context, which every SDK call and UI-thread post uses, so the no-argument constructor relies
 * on an instance built earlier; the order field carries doPay's order string to the pay result
 * listener.
 */
package com.lanberix.funcell.sdk.uc.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.fenrenix.push.util.AppUtil;
import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.dravalix.PlatformInterface;
import com.dravalix.gameinterface.gameinterface;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ThirdSdk implements IThirdPlatform{
	/**
	 * Static, so it is shared by every instance. The last Context constructor to run decides which
	 * Activity the SDK calls and runOnUiThread posts use.
	 */
	static Activity m_context = null;
	
	private gameinterface.OnHideGmaeLogoCallback onHideGmaeLogoCallback;
	
	/**
	 * cpId, gameId and serverId come from readConfig and feed GameParamInfo in ucSdkInit. serverId
	 * is also the server passed to every payment.
	 */
	public int cpId;
	public int gameId;
	public int serverId;
	private String gameAccountTitle;

	/**
	 * Set by readConfig: an isDebug attribute of "0" gives false, and any other integer, such as
	 * "2", gives true. It is passed to initSDK as the debug flag.
	 */
	public boolean isDebug;
	/**
	 * Written by doPay and read when the pay callback arrives. If a second doPay runs before the
	 * first callback, the listener reports the newer order string.
	 */
	private String order = null;
	public ThirdSdk(Context context) {
		// The cast throws ClassCastException unless the Context is an Activity. readConfig must
		// run before doInit because init copies cpId, gameId and serverId into the SDK parameters.
		this.m_context = (Activity) context;
		readConfig();
		doInit();
	}
    public ThirdSdk() {
    	
    }
    
	/**
	 * Looks only at direct children of the root element, and each element named channel overwrites
	 * the fields. The whole parse sits in one try, so any failure is printed and the fields keep
	 * their defaults or whatever was already assigned.
	 */
	public void readConfig()
    {
    	try (InputStream file = m_context.getAssets().open("funcellconfig.xml"))
    	{
	    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        Document document = builder.parse(file);
	        Element root = document.getDocumentElement();
	    	
	    	NodeList items = root.getChildNodes();
			
	        for ( int i = 0; i < items.getLength(); ++i )
	        {
	            Node subNode = items.item(i);
	            if ( subNode.getNodeType() == Node.ELEMENT_NODE )
	            {
	            	Element subElement = (Element)subNode;
	                if(subElement.getNodeName().equals("channel"))
	                {
		                // The fields are assigned in order. If gameId is missing, getAttribute
		                // returns an empty string, parseInt throws, and cpId stays set while
		                // gameId, serverId, gameAccountTitle and isDebug keep their earlier
		                // values.
		                cpId = Integer.parseInt(subElement.getAttribute("cpId"));
		        		gameId = Integer.parseInt(subElement.getAttribute("gameId"));
		        		serverId = Integer.parseInt(subElement.getAttribute("serverId"));
		        		gameAccountTitle=subElement.getAttribute("gameName");
		        		isDebug=Integer.parseInt(subElement.getAttribute("isDebug"))==0?false:true;
	                }
	            }
	        }
    	}
    	catch (Exception e)
    	{
    		System.err.println(e);
    	}				
    }

	/**
	 * Also called from onActivityResult after the network settings screen, so a full init can run
	 * more than once.
	 */
	public void doInit() {
		//游戏的初始化
		ucSdkInit();
	}
    public void doLogin() {
    	ucSdkLogin();
    }
	
	public void doRegister() {
		
	}
	
	public void doPay(Bundle bundle) {
		// getFloat returns 0 if MONEY is missing. Concatenating ROLE_ID with "" turns a missing id
		// into the text "null" rather than passing null.
		float money = bundle.getFloat("MONEY");
		String name = bundle.getString("ROLE_ID");
		order = bundle.getString("ORDER_STRING");
		String m_url = bundle.getString("PAY_CALLBACK_URL");
		ucSdkPay(money, order, serverId, name+"", PlatformInterface.GetRoleName(), PlatformInterface.GetLevel()+"", m_url);
	}
    
    /**
     * type and mess are ignored; every call opens the UC user center.
     */
    public void doCenter(int type, String mess) {
    	ucSdkEnterUserCenter();
	}		
	
	@Override
	public void doAntiAddictionQuery(String uid, String accessToken) {		
		// 获取防沉迷验证信息
	}
	
	@Override
    public void doSdkStatistics() {
		Log.e("ThirdSdk", "doSdkStatistics............");
    	// The role data is read and submitted on the UI thread, not on the caller's thread.
    	m_context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ucSdkSubmitExtendData();				
			}
		});    	
    }	
	
	@Override
    public void doSdkNotifyZone() {
    	m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ucSdkNotifyZone();				
			}
		});     	
    }
	
	@Override
	public void doActivateStaticstics() {
		
	}
	
	@Override
	public void doIntoGameStaticstics() {
		
	}	
	
	@Override
    public void doLevelChange() {		
				
    }
	
	public void doSdkOther(int type, String mess) {
		
	}	
	
	/**
	 * Goes through the SDK exit flow, which ends the process only when the callback reports -702.
	 */
	public void exitGame() {
		//退出游戏
		ucSdkExit();
	}	
	
	public void GameToPlatformLogout() {
		ucSdkLogout();		
	}
	
	public void doBBS() {
		
	}
	
	public void doFeedback() {
		
	}
	
	/**
	 * getPlatFormName and getPlatFormId return fixed values for this channel.
	 */
	public String getPlatFormName() {
    	return "uc";
    }
	
	public int getPlatFormId() {
    	return 105;
    }
	
	public String getDownloadUrl() {
		return "";
	}	
	
	public void TotalUI(String uiname) {
		
	}
	
	public void showLogo() {
		
	}	
	
	public void startCopyFiles() {
		
	}
	
	private void ucSdkInit() {
		// The dialog is modal and non-cancelable; the initSDK callback dismisses it, and so does a
		// missing network, whose settings screen runs init again on return (onActivityResult).
		final ProgressDialog dialog = ProgressDialog.show(m_context, "", "正在初始化", true);
		dialog.setCancelable(false);
		//检测网络状态
		if (!checkNetwork()) {
			dialog.dismiss();
			return;
		}
			//设置游戏侧登出通知监听器，登出通知将在此处回调
			try {
				// Logout notifications: -10 and -11 report a normal login cancel with 0. Code 0
				// removes the float button and then reports a logout. -2 reports a logout but
				// leaves the float button. Any other code is only logged, and a null-listener
				// exception here is swallowed.
				UCGameSDK.defaultSDK()
						.setLogoutNotifyListener(new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String msg) {
								String s = "游戏接收到用户退出通知。" + msg + statuscode;
								Log.e("UCGameSDK", s);
								if (statuscode == -10) {
									PlatformInterface.LoginCancelNormal(0);
								}
								if (statuscode == -11) {
									PlatformInterface.LoginCancelNormal(0);
								}
								if (statuscode == 0) {
									ucSdkDestoryFloatButton();
									PlatformInterface.PlatformToGameLogoutNormal();
								}
								if (statuscode == -2) {
									PlatformInterface.PlatformToGameLogoutNormal();
								}
							}
						});
			} catch (UCCallbackListenerNullException e1) {
				

			}
			
			try {
				//设置游戏参数配置
				GameParamInfo gpi = new GameParamInfo();
				gpi.setCpId(cpId);
				gpi.setGameId(gameId);
				gpi.setServerId(serverId);
				gpi.setFeatureSwitch(new FeatureSwitch(true, false));
				//设置游戏首选朝向
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
				//设置使用SDK账号登录界面
				UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
				//初始化SDK，会回调参数中设置的回调函数
				UCGameSDK
						.defaultSDK()
						.initSDK(
								m_context,
								UCLogLevel.ERROR,
								isDebug,
								gpi,
								new UCCallbackListener<String>() {
									@Override
									public void callback(int code, String msg) {
										// The dialog is dismissed whatever the code. The switch
										// has only a default branch, so the result is logged and
										// nothing else.
										dialog.dismiss();
										Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:"
												+ msg + ",code:" + code 
												+ ",debug:" + isDebug + "\n");

										switch (code) {
										default: {
											break;
										}
										}
									}
								});
			} catch (UCCallbackListenerNullException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

	}
	
	/**
	 * Returns false at once after showing the dialog; it does not wait for the user. Settings
	 * opens the system settings with request code 0, which onActivityResult treats as a cue to
	 * re-run init. Exit ends the process.
	 */
	public boolean checkNetwork() {
		if (AppUtil.isNetworkAvailable(m_context) == false) {
			AlertDialog.Builder ab = new AlertDialog.Builder(m_context);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					m_context.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * 登陆接口调用示例代码
	 */
	private void ucSdkLogin() {
		// Login is posted to the UI thread, so doLogin may be called from any thread.
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {								
					// 实现代理回调接口
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
	
						@Override
						public void callback(int code, String msg) {
							Log.e("ThirdSdk", "UCGameSdk登录接口返回数据:" + "code=" + code
									+ ",msg=" + msg);
							// On success the float button is created and then shown; both calls
							// post to the UI thread in that order, so create runs first.
							// LoginSuccess runs on a new single-thread executor, shut down once it
							// has run.
							if (code == 0) {
								// The session id is read inside the success callback and captured
								// as final so the executor task can pass it on.
								final String sid = UCGameSDK.defaultSDK().getSid();
								
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
								ExecutorService executorService = Executors.newSingleThreadExecutor();
								
								executorService.submit(new Runnable() {
									@Override
									public void run() {
										Log.i("ThirdSdk", "login successed!!! start game....");
										PlatformInterface.LoginSuccess("", "", "", "", sid);
									}
								});
								executorService.shutdown();
	
							}
							// -10 reports a cancel with 0, and -600 reports a cancel with 1. Any
							// other non-zero code is only logged.
							if(code == -10){													
								PlatformInterface.LoginCancelNormal(0);
							}
							
							if(code == -600){
								Log.i("ThirdSdk", "cancel login");											
								PlatformInterface.LoginCancelNormal(1);
							}
						}
					};
	
					/*
					 * 游戏是否使用用户中心开放平台体系开关，默认为false。
					 */
					boolean gameAccountEnable = false;
					if (gameAccountEnable) {
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
							public GameUserLoginResult process(String userName,
									String passWord) {
								GameUserLoginResult galr = new GameUserLoginResult();
								// 用户名与密码验证结果（以下只是示例化数据而已）
								String sid = verifyGameUser(userName, passWord);
								// A null or empty id from verifyGameUser yields result -201 with
								// an empty sid. Otherwise result 0 carries the returned sid.
								if (sid == null || sid == "" || sid.length() <= 0) {
									// 用户帐号校验不通过
									galr.setLoginResult(-201);
									galr.setSid("");
								} else {
									// 帐号校验成功，传递sid
									galr.setLoginResult(0);
									galr.setSid(sid);
								}
								return galr;
							}
						};
						// 使用带窗口的登录方法
						UCGameSDK
								.defaultSDK()
								.login(m_context, loginCallbackListener,
										gameUserLoginHook, gameAccountTitle);
					} else {
						// 使用带窗口的登录方法
						UCGameSDK.defaultSDK().login(m_context,
								loginCallbackListener);
					}
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	private void ucSdkExit() {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// -702 removes the float button and ends the process with System.exit(0). -703 and
				// any other code do nothing, so the game keeps running.
				UCGameSDK.defaultSDK().exitSDK(m_context,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								if(-703 == code){
									//可以显示自定义的退出对话框
								}else if(-702 == code){
									//执行退出操作
									Log.e("UCGameSDK", "退出SDK");
									ucSdkDestoryFloatButton();
									System.exit(0); 
								}
							}
						});
			}
		});
	}
	
	/**
	 * 退出登陆接口调用示例代码
	 */
	private void ucSdkLogout() {
		try {
			// A null-listener exception is swallowed. By the comment in ucSdkInit, the logout
			// result arrives through the logout listener set there.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	private void ucSdkCreateFloatButton() {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// Both listener and creation exceptions are only printed, so a failed create
					// is followed by a show call anyway.
					UCGameSDK.defaultSDK().createFloatButton(m_context, new UCCallbackListener<String>() {
					    @Override
					    public void callback(int statuscode, String data) {    	
					    	Log.d("SelectServerActivity`floatButton Callback","statusCode == " + statuscode + "  data == " + data);
					    }
					});
				} catch (UCCallbackListenerNullException e){
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void ucSdkShowFloatButton() {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(m_context, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void ucSdkDestoryFloatButton() {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted to the UI thread, like create and show, so it runs in order after any
				// earlier posted float-button work.
				UCGameSDK.defaultSDK().destoryFloatButton(m_context);
			}
		});
	}
	
	/**
	 * 进入用户中心接口调用示例代码
	 */
	private void ucSdkEnterUserCenter() {
		try {
			// Unlike most SDK calls here, this is not posted to the UI thread. Both -11 and -10
			// report a cancel with 0; any other status is ignored.
			UCGameSDK.defaultSDK().enterUserCenter(m_context,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {
						switch (statuscode) {
							// 注销
							case -11: {
								PlatformInterface.LoginCancelNormal(0);
								break;
							}
							// 切换账号
							case -10: {
								PlatformInterface.LoginCancelNormal(0);
								break;
							}
						}
					}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void ucSdkPay(float money, String out_order, int serverid, String roleid, String rolename, String grade, String m_url) {
		/**
		 * 充值接口调用示例代码
		 */
		PaymentInfo pInfo = new PaymentInfo();

		// The same order string is used as both custom info and the game-side transaction number.
		// This lets the result be matched to the game's order.
		pInfo.setCustomInfo(out_order);
		pInfo.setServerId(serverid);
		pInfo.setRoleId(roleid);
		pInfo.setRoleName(rolename);// 游戏角色名
		pInfo.setGrade(grade);// 游戏角色等级
		pInfo.setNotifyUrl(m_url);
		pInfo.setAmount(money);//金额
		pInfo.setTransactionNumCP(out_order);

			try {
				UCGameSDK.defaultSDK().pay(m_context,
						pInfo, payResultListener);
			} catch (UCCallbackListenerNullException e) {

			}
	}
	
	
	// 实现充值回调接口，充值完成时会收到此通知
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			Log.i("ThirdSdk", "statudcode = " + statudcode);
			// Success is code 0 with a non-null orderInfo. The SDK order id is only logged, and
			// the stored order string is what goes to getOrderListWithNoCallBack. -500 reports an
			// empty pay callback. Other codes are only logged.
			if (statudcode == 0 && orderInfo != null) {
				String orderId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();// 订单金额
				int payWay = orderInfo.getPayWay();// 支付方式
				String payWayName = orderInfo.getPayWayName();// 支付方式名称
				String payDes = orderId + "," + orderAmount + "," + payWay
						+ "," + payWayName + " , order = " + order;
				// 查询订单信息
				Log.i("ThirdSdk", payDes);
				PlatformInterface.getOrderListWithNoCallBack(order);
			}

			if (statudcode == -500) {
				Log.i("ThirdSdk", "退出充值界面");
				PlatformInterface.doPayCallback("");
			}

		}

	};
	
	public void setOnHideGmaeLogoCallback(gameinterface.OnHideGmaeLogoCallback onHideGmaeLogoCallback) {
		// Only stored; nothing in this class reads the callback back.
		this.onHideGmaeLogoCallback = onHideGmaeLogoCallback;
	}	
	
	
	/**
	 * 通知接口调用示例代码
	 */
	private void ucSdkNotifyZone() {		
		// Passes zone name, role id and role name as PlatformInterface returns them, with no
		// defaults. The success log prints whatever the SDK call did, as long as it returns
		// without throwing.
		UCGameSDK.defaultSDK().notifyZone(PlatformInterface.GetZoneName(),
				PlatformInterface.GetRoleID(), PlatformInterface.GetRoleName());
		Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");		
	}
	
	/**
	 * A null or empty role id, role name or zone name falls back to a fixed value. The zone id is
	 * parsed with Integer.valueOf: "12" gives 12, and an empty string gives 0. A non-numeric value
	 * such as "abc" throws, and the empty catch then skips the submission without a trace.
	 */
	private void ucSdkSubmitExtendData() {
		try {
			JSONObject jsonExData = new JSONObject();
			// 缺少数据时使用默认值
			jsonExData.put("roleId", PlatformInterface.GetRoleID() == null || PlatformInterface.GetRoleID().length() == 0 ? "1" : PlatformInterface.GetRoleID());
			jsonExData.put("roleName", PlatformInterface.GetRoleName() == null || PlatformInterface.GetRoleName().length() == 0 ? "令狐冲" : PlatformInterface.GetRoleName());
			jsonExData.put("roleLevel", PlatformInterface.GetLevel()+"");
			jsonExData.put("zoneId", PlatformInterface.getGsId() == null || PlatformInterface.getGsId().length() == 0 ? 0 : Integer.valueOf(PlatformInterface.getGsId()));
			jsonExData.put("zoneName", PlatformInterface.GetZoneName() == null || PlatformInterface.GetZoneName().length() == 0 ? "逍遥谷" : PlatformInterface.GetZoneName());
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");		

			Log.e("UCGameSDK", "1" + " ," + PlatformInterface.GetRoleID());
			Log.e("UCGameSDK", "2" + " ," + PlatformInterface.GetRoleName());
			Log.e("UCGameSDK", "3" + " ," + PlatformInterface.GetLevel());
			Log.e("UCGameSDK", "4" + " ," + PlatformInterface.getGsId());
			Log.e("UCGameSDK","5" +  " ," + PlatformInterface.GetZoneName());				
		} catch (Exception e) {
			
		}

	}
	
	
	/**
	 * Called only from the login hook. It returns the fixed session id when the two strings are
	 * equal, or an empty string otherwise, which the hook treats as a failure. A null username
	 * throws.
	 */
	private String verifyGameUser(String username, String password) {
		/**
		 * 测试用：用户名与密码相同时视为校验成功
		 */
		String newsid = "";
		if (username.equals(password)) {
			newsid = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550";
		}
		return newsid;
	}
	
	@Override
	public void onStart() {
	
	}
	@Override
	public void onRestart() {
		
	}
	
	@Override
	public void onResume() {
		
	}
	@Override
	public void onPause() {
		
	}
	@Override
	public void onStop() {
		
	}
	@Override
	public void onBackPressed() {
		
	}
	@Override
	public void onDestroy() {	
		// The float button is removed on the UI thread; this method does not wait for that removal
		// before calling PlatformInterface.onDestroy.
		ucSdkDestoryFloatButton();
		PlatformInterface.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the network settings screen that checkNetwork opens.
		if (requestCode == 0) {
			// Any other request code is ignored. doInit runs the network check again, so the
			// dialog returns if the network is still down.
			doInit();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}	
	
	@Override
	public void onSaveInstanceState (Bundle outState) {
	
	}	
	
	@Override
	public void onNewIntent (Intent intent) {
		
	}
}
