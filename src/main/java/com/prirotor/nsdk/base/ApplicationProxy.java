/*
 * Contract for a channel's Application hooks: NSdkApplication calls setSdkConfig, then
 * onProxyAttachBaseContext from its attachBaseContext, then onProxyCreate and
 * onProxyConfigurationChanged from the matching Application callbacks.
 */
package com.prirotor.nsdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

/**
 * A channel's hooks into the Application, created by NSdkApplication from the config key
 * ApplicationProxy.
 */
public interface ApplicationProxy {
	void setSdkConfig(Map<String, String> config);

	void onProxyAttachBaseContext(Application application, Context base);

	void onProxyCreate(Application application);

	void onProxyConfigurationChanged(Application application, Configuration newConfig);
}
