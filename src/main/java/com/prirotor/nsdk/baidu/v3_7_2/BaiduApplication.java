/*
 * Initializes the Baidu game SDK from the application proxy's onCreate hook, passing the
 * Application; the config, attach-base-context and configuration-change hooks do nothing here.
 */
package com.prirotor.nsdk.baidu.v3_7_2;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.baidu.gamesdk.BDGameSDK;
import com.prirotor.nsdk.base.ApplicationProxy;

import java.util.Map;

/**
 * 渠道初始化
 *
 */
public class BaiduApplication implements ApplicationProxy {

	@Override
	public void setSdkConfig(Map<String, String> config) {
	}

	@Override
	public void onProxyAttachBaseContext(Application application, Context base) {
	}

	@Override
	public void onProxyCreate(Application application) {
		// 初始化渠道SDK
		BDGameSDK.initApplication(application);
	}

	@Override
	public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
	}
	
}
