/*
 * Adapts the Baidu game SDK to BaseNSdk: init parses app info into a BDGameSDKSetting, then either
 * starts Baidu's asynchronous init or, when already initialized, fetches announcements and reports
 * success. One shared SDKState field records progress, is changed by Baidu's response callbacks,
 * and is passed with each nsdk callback. Login shows a popup whose button calls Baidu login; on
 * success it registers account-switch and session-invalid listeners, and an expired session
 * reopens the popup. Payment needs Inited or a later state, and lifecycle hooks forward to the
 * Baidu SDK and to the ad and analytics objects created in initSDK.
 */
package com.prirotor.nsdk.baidu.v3_7_2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.prirotor.nsdk.SDKState;
import com.prirotor.nsdk.base.ActivityLifecycleListener;
import com.prirotor.nsdk.base.BaseNSdk;
import com.prirotor.nsdk.bean.NSLoginResult;
import com.prirotor.nsdk.bean.NSPayInfo;
import com.prirotor.nsdk.util.Logger;

import java.util.Map;

public class BaiduNSdk extends BaseNSdk implements ActivityLifecycleListener {
	
	/**
	 * Created only in initSDK, so every lifecycle hook null-checks this and analytics before use.
	 */
	private ActivityAdPage adPage;
	private ActivityAnalytics analytics;
	/**
	 * Set only when debug is true and the key is present; otherwise null is what pay passes to
	 * Baidu.
	 */
	private String callbackUrl = null;
	/**
	 * Compared by enum ordinal in init and isInited, so those checks depend on SDKState's
	 * declaration order.
	 */
	SDKState state = SDKState.Default;
	/**
	 * Built on the first login call and reused afterwards; a successful Baidu login dismisses it.
	 */
	LoginWindow loginWindow = null;

	private BDGameSDKSetting sdkSettings = new BDGameSDKSetting();

	@Override
	public void init(Activity activity, Map<String, String> appinfo) {
		// Runs on every init call, even when initialization already happened; the settings are
		// read only by initSDK.
		parseAppinfo(appinfo);

		// 初始化SDK
		if (state.ordinal() < SDKState.Inited.ordinal()) {
			log.info("BDGameSDK.initSDK");
			initSDK(activity);
		} else {
			log.info("BDGameSDK.getAnnouncementInfo");
			BDGameSDK.getAnnouncementInfo(activity);

			nsdk.onInitCallback(10, "初始化成功", state);
		}
	}

	private void parseAppinfo(Map<String, String> appinfo) {
		try {
			log.info("parseAppinfo 开始");
			// parseInt throws on a missing or non-numeric appid, which skips every later setting
			// and drops to the catch below.
			sdkSettings.setAppID(Integer.parseInt(appinfo.get("appid")));
			sdkSettings.setAppKey(appinfo.get("appkey"));
			// parseBoolean is true only for "true" in any letter case, so "TRUE" selects DEBUG
			// while a missing key selects RELEASE.
			if (Boolean.parseBoolean(appinfo.get("debug"))) {
				sdkSettings.setDomain(BDGameSDKSetting.Domain.DEBUG);
				if (appinfo.containsKey("callbackUrl")) {
					callbackUrl = appinfo.get("callbackUrl");
				}
			} else {
				sdkSettings.setDomain(BDGameSDKSetting.Domain.RELEASE);
			}
			// A missing or non-"true" landscape value gives portrait.
			if (Boolean.parseBoolean(appinfo.get("landscape"))) {
				sdkSettings.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
			} else {
				sdkSettings.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
			}
			log.info("parseAppinfo 结束" + sdkSettings);
		} catch (final Exception e) {
			// Errors are only logged; init still runs with whatever settings were applied before
			// the failure.
			Logger.getInstance().error("解析渠道配置信息异常：", e);
		}
	}

	public void initSDK(final Activity activity) {
		// The state stays Initing until the async response sets it to Inited or resets it to
		// Default; an init call that throws resets it to Default too.
		state = SDKState.Initing;
		// 统计信息
		analytics = new ActivityAnalytics(activity);
		// 广告
		adPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {

			@Override
			public void onClose() {

			}

		});
		try {
			log.info("initSDK start");
			// The result arrives in the callback: 0 marks success, and every other code is treated
			// as failure.
			BDGameSDK.init(activity, sdkSettings, new IResponse<Void>() {

				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					log.info(">>>>initSDK onResponse call");
					switch (resultCode) {
					case 0:
						log.info("initSDK start INIT_SUCCESS");
						state = SDKState.Inited;
						nsdk.onInitCallback(10, "初始化成功", state);
						break;
					default:
						log.info("initSDK start INIT_FAIL:" + resultCode);
						log.info("init 初始化失败：" +resultCode);
						// Resetting to Default makes the next init call run initSDK again.
						state = SDKState.Default;
						nsdk.onInitCallback(11, "初始化失败", state);
						break;
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			state = SDKState.Default;
			nsdk.onInitCallback(11, "初始化失败", state);
		}

	}
	@Override
	public void login(final Activity activity) {
		log.info(">>>>login call");

		// The button inside the popup starts the actual Baidu login.
		if (loginWindow == null) {
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.setBackgroundResource(0);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			linearLayout.addView(new NSdkButton(activity, " 登 录 ") {
				@Override
				public void onClick(View v) {
					baidulogin(activity);
				}
			});

			loginWindow = new LoginWindow(activity,linearLayout);
		}

		if (loginWindow != null) {
			loginWindow.show();
		}
	}
	final void baidulogin(final Activity activity) {
		log.info(">>>>baidulogin call");
		try {
			// Login holds until the callback moves the state to Logined or back to Inited.
			state = SDKState.Login;
			BDGameSDK.login(new IResponse<Void>() {

				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					log.info("百度登录返回状态码：" + resultCode + "，结果：" + resultDesc);

					switch (resultCode) {
					case 0:
						state = SDKState.Logined;
						// The nsdk token is Baidu's access token with a suffix, so "abc" becomes
						// "abc&newversion".
						String token = BDGameSDK.getLoginAccessToken() + "&newversion";
						NSLoginResult loginResult = new NSLoginResult(BDGameSDK.getLoginUid(), token, "登录成功", true);

						// 设置切换账号监听
						setSuspendWindowChangeAccountListener(activity);
						// 设置会话失效监听
						setSessionInvalidListener(activity);

						// 登录成功 显示悬浮按钮
						BDGameSDK.showFloatView(activity);
						nsdk.onLoginCallback(20, loginResult, state);
						if (loginWindow != null && loginWindow.isShowing()) {
							loginWindow.dismiss();
						}
						break;
					// Cancel leaves the state at Login, sends nsdk no callback and keeps the popup
					// shown.
					case -20:
						log.info("取消登录回调==============》");
						break;
					default:
						// Other failures drop back to Inited, so payment still passes isInited,
						// and report code 21 with Baidu's code and reason.
						state = SDKState.Inited;
						NSLoginResult result = new NSLoginResult("", "", "登录失败，返回状态码：" + resultCode + "，原因：" + resultDesc, false);
						nsdk.onLoginCallback(21, result, state);
						break;
					}
				}
			});
		} catch (Exception e) {
			// Only printed; the state stays at Login.
			e.printStackTrace();
		}
	}

	final void setSessionInvalidListener(final Activity activity) {
		log.info(">>>>setSessionInvalidListener call");
		// Result code 0 is the expiry signal: the state returns to Inited, nsdk gets code 60, and
		// the login popup is shown again.
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				log.info(">>>>setSessionInvalidListener onResponse call");
				switch (resultCode) {
				case 0:
					state = SDKState.Inited;
					nsdk.onAccountSwitchCallBack(60, "sid失效，重新登录");
					login(activity);
					break;
				}
			}
		});
	}

	// 设置悬浮窗切换账号监听
	final void setSuspendWindowChangeAccountListener(final Activity activity) {

		log.info(">>>>setSuspendWindowChangeAccountListener call");
		// On success the handler registers this listener and the session listener again, then
		// reports both an account switch (60) and a fresh login (20) with the new uid and token.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				log.info("百度 setSuspendWindowChangeAccountListener 返回状态码：" + resultCode + "，结果：" + resultDesc);
				switch (resultCode) {

				case 0:
					state = SDKState.Logined;
					setSuspendWindowChangeAccountListener(activity); // 重新设置账号切换监听
					setSessionInvalidListener(activity); // 重新设置会话失效监听

					// 通知应用切换账号成功
					nsdk.onAccountSwitchCallBack(60, "切换账号成功");

					String token = BDGameSDK.getLoginAccessToken() + "&newversion";
					nsdk.onLoginCallback(20, new NSLoginResult(BDGameSDK.getLoginUid(), token, "登录成功", true), state);
					break;
				// Java matches case labels regardless of their order, so -20 still reaches its own
				// case below this default.
				default:
					state = SDKState.Inited;
					nsdk.onAccountSwitchCallBack(21, "");
					nsdk.onLoginCallback(21, new NSLoginResult("", "", "登录失败", false), state);
					break;
				case -20:
					state = SDKState.Inited;
					nsdk.onAccountSwitchCallBack(21, "");
					// Cancel is reported as login code 22, separate from the 21 used for failure.
					nsdk.onLoginCallback(22, new NSLoginResult("", "", "取消登录", false), state);
					break;
				}
			}
		});
	}

	public boolean isInited() {
		// True for Inited and every state declared after it in SDKState.
		return state.ordinal() >= SDKState.Inited.ordinal();
	}

	@Override
	public void logout(Activity activity) {
		log.info(">>>>logout call");
		// Only the float view is closed; the state is not changed.
		BDGameSDK.closeFloatView(activity);
	}

	@Override
	public void accountSwitch(Activity activity) {
		log.info(">>>>accountSwitch call");
		// Logs out of Baidu and goes straight to Baidu login without showing the popup.
		BDGameSDK.logout();
		baidulogin(activity);
	}

	@Override
	protected void startPay(Activity activity, NSPayInfo order, String outTradeNo, String otherInfo) {
		PayOrderInfo orderInfo = buildOrderInfo(order, outTradeNo);
		if (orderInfo == null) {
			return ;
		}

		// Without initialization the failure goes through the init callback with code 11, not
		// through the pay callback.
		if (!isInited()) {
			nsdk.onInitCallback(11, "请先进行初始化", state);
		} else {
			BDGameSDK.pay(orderInfo, callbackUrl, new IResponse<PayOrderInfo>() {

				@Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo orderInfo) {
					// Maps Baidu pay codes to nsdk codes: 0 to 30, -31 to 31, -30 to 32, -32 to
					// 33.
					switch (resultCode) {
					case 0:
						nsdk.onPayCallback(30, "支付成功");
						break;
					case -31:
						nsdk.onPayCallback(31, "支付失败");
						break;
					case -30:
						nsdk.onPayCallback(32, "取消支付");
						break;
					case -32:
						nsdk.onPayCallback(33, "正在提交支付信息，请稍后");
						break;
					}
				}

			});
		}

	}

	private PayOrderInfo buildOrderInfo(NSPayInfo order, String outTradeNo) {
		PayOrderInfo orderInfo = new PayOrderInfo();
		// The caller's trade number becomes Baidu's cooperator order serial, the price goes in as
		// cents, and privateField travels as extra info.
		orderInfo.setCooperatorOrderSerial(outTradeNo);
		orderInfo.setProductName(order.productName);
		orderInfo.setTotalPriceCent(order.price);
		orderInfo.setRatio(order.ratio);
		orderInfo.setExtInfo(order.privateField);
		return orderInfo;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log.info(">>>>onActivityResult call");
	}

	@Override
	public void onBackPressed(Activity activity) {
		log.info(">>>>onBackPressed call");
	}

	@Override
	public void onPause(Activity activity) {
		log.info(">>>>onPause call");
		// Forwarded even when activity is null, unlike onResume, which checks first.
		BDGameSDK.onPause(activity);
		if (adPage != null) {
			adPage.onPause();
		}
		if (analytics != null) {
			analytics.onPause();
		}
	}

	@Override
	public void onResume(Activity activity) {
		log.info(">>>>onResume call");
		if (activity != null) {
			BDGameSDK.onResume(activity);
		}
		if (adPage != null) {
			adPage.onResume();
		}
		if (analytics != null) {
			analytics.onResume();
		}
	}

	@Override
	public void onStop(Activity activity) {
		log.info(">>>>onStop call");
		// Only the ad page takes the stop event.
		if (adPage != null) {
			adPage.onStop();
		}
	}

	@Override
	public void exit(Activity activity) {
		// nsdk's exit callback (code 50) fires only when Baidu's exit listener is called.
		BDGameSDK.gameExit(activity, new OnGameExitListener() {
			@Override
			public void onGameExit() {
				nsdk.onExitCallBack(50, null);
			}
		});
	}

	@Override
	public void onDestroy(Activity activity) {
		log.info(">>>>onDestroy call");
		// The float view is closed here only when initSDK has created the ad page.
		if (adPage != null) {
			adPage.onDestroy();
			BDGameSDK.closeFloatView(activity);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		log.info(">>>>onRestart call");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		log.info(">>>>onNewIntent call");
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		log.info(">>>>onConfigurationChanged call");
	}

	@Override
	public void onStart(Activity activity) {
		log.info(">>>>onStart call");
	}
}
