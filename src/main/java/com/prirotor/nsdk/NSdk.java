/*
 * Routes the game's SDK calls to one channel adapter, and routes the adapter's answers back to the
 * game. init creates the adapter by reflection from the class named in config, which
 * NSdkApplication fills before any activity runs. Every later call is forwarded only once that
 * adapter exists. Each call that expects an answer first stores its listener in a field. The
 * adapter later reports through the on...Callback methods, which pass the code and value to
 * whatever listener that field holds at the time. Activity lifecycle events reach the adapter only
 * when it implements ActivityLifecycleListener.
 */
package com.prirotor.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.prirotor.nsdk.base.ActivityLifecycleListener;
import com.prirotor.nsdk.base.BaseNSdk;
import com.prirotor.nsdk.bean.NSAppInfo;
import com.prirotor.nsdk.bean.NSLoginResult;
import com.prirotor.nsdk.bean.NSPayInfo;
import com.prirotor.nsdk.bean.NSRoleInfo;
import com.prirotor.nsdk.exception.NSdkException;
import com.prirotor.nsdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's calls to the channel adapter named by the config key NSdk, and the adapter's
 * results to the listener kept for each call.
 */
public class NSdk {
	/**
	 * The one shared instance; BaseNSdk takes it in a field initializer, so adapters and the game
	 * always talk to the same object.
	 */
	private static final NSdk instance = new NSdk();

	/** The config's values, set by NSdkApplication when the app starts. */
	Map<String, String> config = new HashMap<String, String>();
	/**
	 * Created at most once, by the first init whose reflection succeeds; it stays null until then,
	 * and every forwarding method checks it.
	 */
	private BaseNSdk adapter;
	private final Logger log = Logger.getInstance();

	/**
	 * Each field holds only the latest listener given for its call: if login is called twice
	 * before the first answer, both answers go to the second listener.
	 */
	private NSdkListener<String> initListener;
	private NSdkListener<NSLoginResult> loginListener;
	private NSdkListener<String> accountSwitchListener;
	private NSdkListener<String> payListener;
	private NSdkListener<Void> exitListener;

	public static NSdk getInstance() {
		return instance;
	}

	/**
	 * The listener is stored before the adapter is made, so it stays set even when creation
	 * throws. A missing NSdk key gives a null name, which Class.forName rejects, and that also
	 * ends in NSdkException. The class needs an accessible no-argument constructor.
	 */
	public void init(Activity activity, NSAppInfo appInfo, NSdkListener<String> listener) throws NSdkException {
		initListener = listener;
		if (adapter == null) {
			String className = config.get("NSdk");
			try {
				adapter = (BaseNSdk) Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new NSdkException("无法创建渠道SDK：" + className, e);
			}
		}
		// The adapter gets a copy of config, so the overrides below never change the shared map.
		// For example, with config appid 10001 and appInfo.appId "7", the adapter sees appid 7,
		// while later inits still start from 10001. A null field keeps the config's value.
		Map<String, String> appinfo = new HashMap<String, String>(config);
		if (appInfo.appId != null) {
			appinfo.put("appid", appInfo.appId);
		}
		if (appInfo.appKey != null) {
			appinfo.put("appkey", appInfo.appKey);
		}
		if (appInfo.ext != null) {
			appinfo.put("ext", appInfo.ext);
		}
		adapter.init(activity, appinfo);
	}

	public void login(Activity activity, NSdkListener<NSLoginResult> listener) {
		// The listener is stored before the adapter check, so a login before init is only logged
		// and no answer comes from this call.
		loginListener = listener;
		if (hasAdapter("login")) {
			adapter.login(activity);
		}
	}

	public void logout(Activity activity) {
		if (hasAdapter("logout")) {
			adapter.logout(activity);
		}
	}

	public void accountSwitch(Activity activity) {
		if (hasAdapter("accountSwitch")) {
			adapter.accountSwitch(activity);
		}
	}

	public void pay(Activity activity, NSPayInfo payInfo, NSdkListener<String> listener) {
		payListener = listener;
		if (hasAdapter("pay")) {
			adapter.pay(activity, payInfo);
		}
	}

	public void submitGameInfo(Activity activity, NSRoleInfo roleInfo) {
		if (hasAdapter("submitGameInfo")) {
			adapter.submitGameInfo(activity, roleInfo);
		}
	}

	/**
	 * Unlike the other calls, exit throws before init instead of logging, and it sets its listener
	 * only once an adapter exists.
	 */
	public void exit(Activity activity, NSdkListener<Void> listener) throws NSdkException {
		if (adapter == null) {
			throw new NSdkException("渠道SDK未初始化", null);
		}
		exitListener = listener;
		adapter.exit(activity);
	}

	public void setAccountSwitchListener(NSdkListener<String> listener) {
		accountSwitchListener = listener;
	}

	/**
	 * The state goes only to the log; the listener receives just the code and message.
	 */
	public void onInitCallback(int code, String msg, SDKState state) {
		log.info("onInitCallback state:" + state);
		callback("init", initListener, code, msg);
	}

	public void onLoginCallback(int code, NSLoginResult result, SDKState state) {
		log.info("onLoginCallback state:" + state);
		callback("login", loginListener, code, result);
	}

	public void onAccountSwitchCallBack(int code, String msg) {
		callback("accountSwitch", accountSwitchListener, code, msg);
	}

	public void onPayCallback(int code, String msg) {
		callback("pay", payListener, code, msg);
	}

	public void onExitCallBack(int code, Void v) {
		callback("exit", exitListener, code, v);
	}

	/**
	 * Shared delivery for all five callbacks: with no listener set, the answer is dropped after a
	 * warning naming the call and code, e.g. "pay callback without listener, code:1".
	 */
	private <T> void callback(String name, NSdkListener<T> listener, int code, T t) {
		if (listener == null) {
			log.warn(name + " callback without listener, code:" + code);
		} else {
			listener.callback(code, t);
		}
	}

	/**
	 * Leaves a warning naming the call, so calls made before init are traceable, then tells the
	 * caller whether forwarding may go ahead.
	 */
	private boolean hasAdapter(String call) {
		if (adapter == null) {
			log.warn(call + " before init");
		}
		return adapter != null;
	}

	/** The adapter, when it wants the activity's lifecycle; null before init. */
	private ActivityLifecycleListener lifecycle() {
		return adapter instanceof ActivityLifecycleListener ? (ActivityLifecycleListener) adapter : null;
	}

	/**
	 * This and the lifecycle methods below do nothing before init, or when the adapter does not
	 * implement the interface.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (lifecycle() != null) {
			lifecycle().onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		if (lifecycle() != null) {
			lifecycle().onConfigurationChanged(activity, newConfig);
		}
	}

	public void onDestroy(Activity activity) {
		if (lifecycle() != null) {
			lifecycle().onDestroy(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (lifecycle() != null) {
			lifecycle().onNewIntent(activity, intent);
		}
	}

	public void onPause(Activity activity) {
		if (lifecycle() != null) {
			lifecycle().onPause(activity);
		}
	}

	public void onRestart(Activity activity) {
		if (lifecycle() != null) {
			lifecycle().onRestart(activity);
		}
	}

	public void onResume(Activity activity) {
		if (lifecycle() != null) {
			lifecycle().onResume(activity);
		}
	}

	public void onStop(Activity activity) {
		if (lifecycle() != null) {
			lifecycle().onStop(activity);
		}
	}

	/** The config's channel, written channelId@subChannelId@appId. */
	public String getChannel() {
		return config.get("channel");
	}

	/**
	 * Null when the config has no sdkVersion key, as for any missing key.
	 */
	public String getSdkVersion() {
		return config.get("sdkVersion");
	}
}
