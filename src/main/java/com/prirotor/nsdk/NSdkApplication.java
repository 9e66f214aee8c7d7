/*
 * Runs at process start to load the config into NSdk and to hand the Application's hooks to a
 * channel proxy created by reflection. attachBaseContext must do this before any activity or
 * NSdk.init reads the config. If the proxy cannot be created, the error is logged and proxy stays
 * null, so the later hooks skip it while the config is still set.
 */
package com.prirotor.nsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.prirotor.nsdk.base.ApplicationProxy;
import com.prirotor.nsdk.util.ConfigUtil;
import com.prirotor.nsdk.util.Logger;

import java.util.Map;

/**
 * Loads the config and hands the Application's hooks to the channel's ApplicationProxy, named by
 * the config key ApplicationProxy.
 */
public class NSdkApplication extends Application {
	private ApplicationProxy proxy;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The config reaches NSdk before the proxy is made, so a failed proxy leaves NSdk usable.
		Map<String, String> config = ConfigUtil.getConfig(base);
		NSdk.getInstance().config = config;
		try {
			proxy = (ApplicationProxy) Class.forName(config.get("ApplicationProxy")).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			Logger.getInstance().error("无法创建ApplicationProxy：" + config.get("ApplicationProxy"), e);
			return;
		}
		// The proxy receives the same map object NSdk holds, before its own attach hook runs.
		proxy.setSdkConfig(config);
		proxy.onProxyAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (proxy != null) {
			proxy.onProxyCreate(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (proxy != null) {
			proxy.onProxyConfigurationChanged(this, newConfig);
		}
	}
}
