/*
 * Wraps the UC game SDK in static calls and reports results to Unity objects through
 * UnitySendMessage. SDKInit comes first: it stores the activity later used for the float button,
 * registers a logout listener and starts the SDK, whose callback sets the shared _ucSdkInitState.
 * Login, Pay and EnterUserCenter each set the SDK orientation before opening SDK screens and map
 * status codes to messages. ucSdkLogout and ExitSDK are the teardown pair that MainActivity calls
 * on destroy.
 */
package com.dradetro.ttaigedou.uc;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;

public  class UCSDKPlugin {
	 /**
	  * These ids fill GameParamInfo at init, and serverid also goes into every PaymentInfo.
	  */
	 public static int cpid = 27455;
	 public static int gameid = 537831;
	 public static int serverid = 2765;
	 /**
	  * Passed to initSDK as its debug flag.
	  */
	 public static boolean isDebug = false;


	//uc sdk
	static Activity thisActivity;

	public static int _ucSdkInitState = 0; // 1：初始化成功 , 2:初始化失败  3：有异常
	public static int _ShowFloatState = 0;

	public static int GetUCSdkInitState(){
		return _ucSdkInitState;
	}


	/**
	 * role, name and serverConnId become the role id, role name and custom info of the payment,
	 * with continuous pay allowed. Code -10 sends PayFailCallback to MainUIPanel, code 0 with a
	 * non-null order sends PaySucessCallback with the order id, -500 is only logged, and any other
	 * code is ignored.
	 */
	public static void Pay(Context con,String role,String name,String serverConnId){
		//支付参数初始化
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setAllowContinuousPay(true);
		pInfo.setServerId(serverid);
		pInfo.setRoleId(role);
		pInfo.setRoleName(name);
		pInfo.setCustomInfo(serverConnId);
		try {
			System.out.println("----------Pay begin ");
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			//调用支付接口
			UCGameSDK.defaultSDK().pay(con, pInfo, new UCCallbackListener<OrderInfo>() {
				//支付结果回调
				public void callback(int statuscode, OrderInfo orderInfo) {
					if (statuscode == -10) {
						System.out.println("==================支付失败，没有初始化");
						UnityPlayer.UnitySendMessage("MainUIPanel","PayFailCallback", "SDK没有初始化,请确认网络正常,请退出游戏重新开始");
					}
					if (statuscode == 0) {
						//支付成功
						System.out.println("==================重置成功："
								+ "Order:" + orderInfo);
						if (orderInfo != null) {
							String orderId = orderInfo.getOrderId();
							UnityPlayer.UnitySendMessage("MainUIPanel","PaySucessCallback",orderId);
						}
					}
					if (statuscode == -500) {
						System.out.println("=================退出支付");
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			// A null-listener exception reaches Unity through the same PayFailCallback, with
			// generic failure text.
			System.out.println("----------Pay = "+e.getMessage());
			UnityPlayer.UnitySendMessage("MainUIPanel","PayFailCallback", "支付异常");
		}
	}
	
	//uc登陆
	public static void Login(Activity con){
		 // Posted through runOnUiThread, so when the caller is not on the UI thread, Login returns
		 // before the SDK call is made.
		 con.runOnUiThread(new Runnable() {
			public void run() {
				try {
					System.out.println("==================登陆成功 开始。。。");
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
					UCGameSDK.defaultSDK().login(con, new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							// Code 0 forwards the session id from getSid to LoginUI, -600 reports
							// a back-out and -10 an uninitialised SDK; other codes send nothing.
							if (code == 0) {
								String sid = UCGameSDK.defaultSDK().getSid();
								System.out.println("==================登陆成功 + sid:"+sid);
								UnityPlayer.UnitySendMessage("LoginUI", "UCLoginSuccessCallback", sid);
							}
							if (code == -600) {
								UnityPlayer.UnitySendMessage("LoginUI", "UCLoginBackCallback", "登陆退出");
							}
							if (code == -10) {
								UnityPlayer.UnitySendMessage("LoginUI", "UCLoginFailCallback", "SDK没有初始化");
							}
						}
					});
					System.out.println("==================登陆成功 开始。。。");

				} catch (UCCallbackListenerNullException e) { 
					UnityPlayer.UnitySendMessage("LoginUI", "UCLoginFailCallback", "登陆异常");
				}
			}
		});
	}

	//退出sdk
	public static void ExitSDK(){
		UCGameSDK.defaultSDK().exitSDK();
		System.out.println("--------------main ativity on destory.................");
	}
	
	public static int SDKInit(Context con,Activity acty) {
		try {
			thisActivity = acty;
			System.out.println("--------------setLogoutNotifyListener begin..");
			// The listener only logs, and its exception is swallowed so that init continues
			// regardless.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

				public void callback(int statuscode, String msg) {
					System.out.println("setLogoutNotifyListener ..statuscode = " + statuscode + "   msg = " + msg);
				}
			});
		} catch (UCCallbackListenerNullException e) {
		}
		
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(cpid);
		gpi.setGameId(gameid);
		gpi.setServerId(serverid);

		try {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			System.out.println("--------------initSDK begin..");
			// The callback sets state 1 on code 0, after trying to create and show the float
			// button, and 2 on -100; other codes leave the state unchanged.
			UCGameSDK.defaultSDK().initSDK(con, UCLogLevel.WARN, isDebug, gpi, new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					switch(code){
					case 0:
						//初始化成功时，展示SDK悬浮按钮
						try {
							// Uses the activity stored above rather than the context argument;
							// button errors are swallowed and the state still becomes 1.
							UCGameSDK.defaultSDK().createFloatButton(thisActivity,
								    new UCCallbackListener<String>() {
								
								public void callback(int statuscode, String data) {
								}
							});

							UCGameSDK.defaultSDK().showFloatButton(thisActivity, 100, 50, true);
						} catch (UCCallbackListenerNullException e) {
						} catch (UCFloatButtonCreateException e) {
						}
				        _ucSdkInitState = 1;
						break;

					case -100:
							//初始化失败
							_ucSdkInitState = 2;
						break;
					}
				}
			});
			System.out.println("--------------initSDK end..");
		} catch (UCCallbackListenerNullException e) {
			//异常情况
			_ucSdkInitState = 3;
		}
		// If the init callback has not run yet, this returns the earlier value (0 on a first call
		// unless the exception set 3), so GetUCSdkInitState gives the later outcome.
		return _ucSdkInitState;
	}
	
	public static void EnterUserCenter(Context con) {
		try {
			System.out.println("----------EnterUserCenter begin ");
			// Portrait here, whereas init, login and pay switch to landscape.
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().enterUserCenter(con, new UCCallbackListener<String>() {

				public void callback(int statuscode, String data) {
			        // Errors go to LoginUI's UCLoginFailCallback, while success is only logged.
			        if(statuscode == -10){
			        	UnityPlayer.UnitySendMessage("LoginUI", "UCLoginFailCallback", "SDK没有初始化");
			        } else if(statuscode == -11){
			        	UnityPlayer.UnitySendMessage("LoginUI", "UCLoginFailCallback", "没有登录请先登录");
			        } else if(statuscode == 0){
			        	System.out.println("打开用户中心成功。。。。。");
			        }
				}
			});
		} catch (UCCallbackListenerNullException e) {
			System.out.println("----------EnterUserCenter = "+e.getMessage());
			UnityPlayer.UnitySendMessage("LoginUI", "UCLoginFailCallback", "登陆异常");
		}
	}
	
	public static void ucSdkLogout(){ //注销
		try {
			// The checked exception is ignored, so onDestroy can call this without handling it.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {}
	}
    /**
     * Indexed by _ucSdkInitState, 0 to 3, in the order of the codes noted at that field.
     */
    public static String[] errInfoList = {
        "UCSDK没有初始化","UCSDK初始化成功!","SDK初始化失败!","SDK初始化异常!"
    };
}
