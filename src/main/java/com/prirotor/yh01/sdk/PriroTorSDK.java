/*
 * An activity that Unity calls through static methods to reach the NSdk singleton, with results
 * sent back through UnityPlayer.UnitySendMessage. initSDK must run first, because it stores the
 * GameObject and callback names that SendMessage targets. Init, login, logout and pay post their
 * work to the UI thread of UnityPlayer.currentActivity. The listeners build a CommonLoginResult,
 * serialize it with ToJsonString and pass it to SendMessage. Each lifecycle override calls the
 * superclass first and then forwards the event to NSdk with me.
 */
package com.prirotor.yh01.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.prirotor.nsdk.NSdk;
import com.prirotor.nsdk.NSdkListener;
import com.prirotor.nsdk.bean.NSAppInfo;
import com.prirotor.nsdk.bean.NSPayInfo;
import com.prirotor.nsdk.bean.NSRoleInfo;
import com.prirotor.nsdk.exception.NSdkException;

import org.json.JSONException;
import org.json.JSONObject;

public class PriroTorSDK extends UnityPlayerActivity {

	/**
	 * Set by both the constructor and onCreate. exitSubGame, switchAccout and the lifecycle
	 * overrides use this field, while the other static helpers call NSdk.getInstance() directly.
	 */
	static NSdk nSdk;
	/**
	 * Assigned in onCreate and passed to every NSdk call and toast, so it is null until the
	 * activity is created.
	 */
	public static Activity me = null;
	public static NSPayInfo info;
	public static NSAppInfo appinfo;
	/**
	 * Target object and method for UnitySendMessage, set by initSDK; before that both are null.
	 */
	public static String GameObject = null;
	public static String CallBackFunc = null;
	public static final String TAG = "Unity";

	public static String LoginSuccess = "Login|1";
	public static String LoginFail = "Login|0";
	public static String InitSuccess = "Init|1";
	public static String InitFail = "Init|0";
	public static String LoginOut = "LoginOut";
	public static String PaySuccess = "Pay|1";
	public static String PayFail = "Pay|0";

	public PriroTorSDK() {
		nSdk = NSdk.getInstance();
	}

	public static void SendMessage(String MsgToUnity) {
		Log.e(TAG, "GameObject :" + GameObject + "   CallBackFunc :"
				+ CallBackFunc);
		UnityPlayer.UnitySendMessage(GameObject, CallBackFunc, MsgToUnity);
	}

	/**
	 * Builds an object with the keys type, code, sid and uid; a failed login gives type "Login",
	 * code 0 and empty sid and uid. A JSONException is only printed, and the partly filled object
	 * is still returned.
	 */
	public static String ToJsonString(CommonLoginResult comloginResult) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", comloginResult.type);
			jsonObj.put("code", comloginResult.code);
			jsonObj.put("sid", comloginResult.sid);
			jsonObj.put("uid", comloginResult.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * 退出游戏，弹出提示
	 */
	public static void exitGame() {
		// Only posts exitSubGame to the UI thread; exitSubGame itself runs on whatever thread
		// calls it.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exitSubGame();
			}
		});

	}

	/**
	 * 获取appID
	 */
	public static String getAppID() {
		// The channel string is split on '@': part 0 is the channel id, part 1 the sub-channel id
		// and part 2 the app id. For "a@b@c" this returns "c"; fewer than three parts raises
		// ArrayIndexOutOfBoundsException.
		String[] channelParts = NSdk.getInstance().getChannel().split("@");
		return channelParts[2];
	}

	/**
	 * 获取渠道ID
	 */
	public static String getChannelId() {
		String[] channelParts = NSdk.getInstance().getChannel().split("@");
		return channelParts[0];
	}

	/**
	 * 获取SDK的版本
	 */
	public static String getSdkVersion() {
		return NSdk.getInstance().getSdkVersion();
	}

	/**
	 * 获取子渠道ID
	 */
	public static String getSubChannelID() {
		String[] channelParts = NSdk.getInstance().getChannel().split("@");
		return channelParts[1];
	}

	/**
	 * 初始化SDK
	 * 
	 * @param gameObject
	 *            Unity场景中的GameObject名称
	 * @param callBackFunc
	 *            回调gameObject所用的方法
	 * @param appId
	 *            应用ID
	 * @param appKey
	 *            应用Key值
	 * @param ext
	 *            拓展信息
	 */
	public static void initSDK(final String gameObject,
			final String callBackFunc, final String appId, final String appKey,
			final String ext) {

		// Stored before anything is posted, so every later SendMessage reaches the named Unity
		// object.
		GameObject = gameObject;
		CallBackFunc = callBackFunc;

		// 设置游戏 基本信息
		appinfo = new NSAppInfo();
		appinfo.appId = appId;
		appinfo.appKey = appKey;
		appinfo.ext = ext;

		// The SDK work runs later on the UI thread, so this returns before any init result reaches
		// Unity.
		UnityPlayer.currentActivity.runOnUiThread(new InitRunnable());
	}

	/**
	 * 登录
	 */
	public static void onLogin() {
		UnityPlayer.currentActivity.runOnUiThread(new LoginRunnable());
	}

	/**
	 * 切换账号
	 */
	public static void onLogout() {
		// The outcome arrives through the listener installed by switchAccout, which runs only
		// after init code 10.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "开始切换账号 for Java");
				NSdk.getInstance().accountSwitch(me);
			}
		});

	}

	/**
	 * 支付 在调用此方法前数据的具体含义参考NSPayInfo的类型
	 */

	public static void pay(final String gameName, final String productId,
			final String productName, final String productDesc,
			final int price, final int ratio, final int buyNum,
			final int coinNum, final int serverId, final String uid,
			final String roleId, final String roleName, final int roleLevel,
			final String privateField) {
		// Replaces the shared info object on every call before posting PayRunnable.
		info = new NSPayInfo();
		info.gameName = gameName;
		info.productId = productId;
		info.productName = productName;
		info.productDesc = productDesc;
		info.price = price;
		info.ratio = ratio;
		info.buyNum = buyNum;
		info.coinNum = coinNum;
		info.serverId = serverId;
		info.uid = uid;
		info.roleId = roleId;
		info.roleName = roleName;
		info.roleLevel = roleLevel;
		info.privateField = privateField;

		Log.i(TAG, "info.privateField" + info.privateField);
		// 调用pay接口
		UnityPlayer.currentActivity.runOnUiThread(new PayRunnable());
	}

	/**
	 * @param: roleId 玩家游色ID
	 * @param: roleName 游戏角色名字
	 * @param: roleLevel 游戏角色等级
	 * @param: zoneId 游戏区域Id
	 * @param: zoneName 游戏区域名字
	 * @param: dataType 类型 游戏开发商请根据不同的dataType登记数据
	 * @param: ext 拓展信息
	 */

	public static void submitGameInfo(final String roleId,
			final String roleName, final String roleLevel,
			final String zoneId, String zoneName, String dataType, String ext) {

		// Unlike the other entry points, this calls the SDK directly on the calling thread.
		NSRoleInfo info = new NSRoleInfo();
		info.roleId = roleId;
		info.roleName = roleName;
		info.roleLevel = roleLevel;
		info.zoneId = zoneId;
		info.zoneName = zoneName;
		info.dataType = dataType;
		info.ext = ext;

		Log.i(TAG, "submitGameInfo : roleId " + roleId + " roleName: "
				+ roleName + " roleLevel: " + roleLevel + " zoneId :" + zoneId
				+ " zoneName:" + zoneName);
		NSdk.getInstance().submitGameInfo(me, info);
	}

	/**
	 * 退出游戏，SDK需要的接口
	 */
	public static void exitSubGame() {
		try {
			// Only code 50 leads to logout and System.exit(0); any other code leaves the game
			// running.
			nSdk.exit(me, new NSdkListener<Void>() {
				@Override
				public void callback(int code, Void result) {
					if (code == 50) {
						nSdk.logout(me);
						// SDK退出操作完成后需要退出游戏
						System.exit(0);
					}
				}
			});
		} catch (NSdkException e) {
			e.printStackTrace();
		}
	}

	public static void switchAccout() {
		// 切换账号
		Log.i(TAG, "开始切换账号");
		// Replaces any earlier account-switch listener. Code 60 sends a "LoginOut" message with
		// code 1, code 61 is only logged, and other codes are ignored.
		nSdk.setAccountSwitchListener(new NSdkListener<String>() {

			@Override
			public void callback(int code, String msg) {
				switch (code) {
				case 60:
					CommonLoginResult commonLoginResult = new CommonLoginResult(
							"LoginOut", 1, "", "");
					SendMessage(ToJsonString(commonLoginResult));
					Log.i(TAG, "开始切换账号 ---成功");
					break;
				case 61:
					Log.i(TAG, "开始切换账号 ---失败");
					break;
				default:
					break;
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		nSdk.onActivityResult(me, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		nSdk.onConfigurationChanged(me, newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDK calls and toasts use me, so it is set as soon as the activity exists.
		me = this;
		nSdk = NSdk.getInstance();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		nSdk.onDestroy(me);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
		super.onNewIntent(intent);
		nSdk.onNewIntent(me, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		nSdk.onPause(me);
	}

	@Override
	protected void onRestart() {
		Log.i(TAG, "onRestart");
		super.onRestart();
		nSdk.onRestart(me);
	}

	@Override
	protected void onResume() {
		super.onResume();
		nSdk.onResume(me);
	}

	@Override
	protected void onStop() {
		super.onStop();
		nSdk.onStop(me);
	}

}
