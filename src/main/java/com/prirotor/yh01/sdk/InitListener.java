/*
 * Receives the SDK's initialization result, shows its message as a toast on PriroTorSDK.me and
 * reports an "Init" JSON message to Unity. Only code 10 counts as success, and success also
 * installs the account-switch listener.
 */
package com.prirotor.yh01.sdk;

import android.widget.Toast;

import com.prirotor.nsdk.NSdkListener;

class InitListener implements NSdkListener<String> {
	final InitRunnable owner;
	InitListener(InitRunnable owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void callback(int code, String msg) {
		Toast.makeText(PriroTorSDK.me, msg, Toast.LENGTH_SHORT).show();
		if (code == 10) {
			// 初始化成功，可以开始登录
			CommonLoginResult commonLoginResult = new CommonLoginResult("Init",1,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			PriroTorSDK.switchAccout();
		} else {
			// SDK初始化失败，游戏根据需要进行处理
			CommonLoginResult commonLoginResult = new CommonLoginResult("Init",0,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
		}
		
	}
}
