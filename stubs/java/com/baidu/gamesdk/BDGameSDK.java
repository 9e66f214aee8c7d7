package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. Each
 * call is logged under the tag BDGameSDK and answered at once. Init succeeds with an app id above 0
 * and a key; login needs a successful init and opens a new session each time; pay answers unpaid
 * (-31) unless a test has set nextPayResult. The account-switch and session-invalid listeners are
 * kept where a test can fire them, as the float view and a session timeout would.
 */
public class BDGameSDK {
	public static final String TAG = "BDGameSDK";
	public static final int RESULT_FAIL = -1;
	public static final int PAY_UNPAID = -31;

	/** The answer of the next pay only; set by a test's own call. */
	public static int nextPayResult = PAY_UNPAID;
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	public static boolean floatViewShown;

	private static boolean inited;
	private static int sessionCount;
	private static String loginUid;
	private static String loginAccessToken;

	public static void initApplication(Application application) {
		Log.i(TAG, "initApplication " + application.getClass().getName());
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		inited = setting.appID > 0 && setting.appKey != null && !setting.appKey.isEmpty();
		Log.i(TAG, "init " + setting + " inited:" + inited);
		response.onResponse(inited ? 0 : RESULT_FAIL, inited ? "init success" : "invalid appID or appKey", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.i(TAG, "getAnnouncementInfo");
	}

	public static void login(IResponse<Void> response) {
		if (!inited) {
			Log.i(TAG, "login before init");
			response.onResponse(RESULT_FAIL, "not inited", null);
			return;
		}
		sessionCount++;
		loginUid = "uid" + sessionCount;
		loginAccessToken = UUID.randomUUID().toString();
		Log.i(TAG, "login " + loginUid);
		response.onResponse(0, "login success", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		Log.i(TAG, "logout " + loginUid);
		loginUid = null;
		loginAccessToken = null;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
		Log.i(TAG, "showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
		Log.i(TAG, "closeFloatView");
	}

	public static void pay(PayOrderInfo orderInfo, String callbackUrl, IResponse<PayOrderInfo> response) {
		int result = nextPayResult;
		nextPayResult = PAY_UNPAID;
		Log.i(TAG, "pay " + orderInfo + " result:" + result);
		response.onResponse(result, result == 0 ? "paid" : "unpaid", orderInfo);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		Log.i(TAG, "gameExit");
		listener.onGameExit();
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}
}
