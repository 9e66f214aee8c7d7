/*
 * Turns the SDK's login callback into a "Login" JSON message for the Unity object and method
 * registered by initSDK.
 */
package com.prirotor.yh01.sdk;

import android.util.Log;

import com.prirotor.nsdk.NSdkListener;
import com.prirotor.nsdk.bean.NSLoginResult;

class LoginListener implements NSdkListener<NSLoginResult>{
	final LoginRunnable owner;
	/**
	 * Holds the most recently sent result; each callback overwrites it.
	 */
	CommonLoginResult commonLoginResult; 
	LoginListener(LoginRunnable owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void callback(int code, NSLoginResult loginResult) {
		// Code 20 sends code 1 with the sid and uid from loginResult; codes 21, 22 and 23 send
		// code 0 with empty ids and log the SDK message; any other code sends nothing.
		switch (code) {
		case 20:
			commonLoginResult = new CommonLoginResult("Login",1,loginResult.sid,loginResult.uid);
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			break;
		case 21:
			commonLoginResult = new CommonLoginResult("Login",0,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			Log.i(PriroTorSDK.TAG, loginResult.msg);
			break;
		case 22:
			commonLoginResult = new CommonLoginResult("Login",0,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			Log.i(PriroTorSDK.TAG, loginResult.msg);
			break;
		case 23:
			commonLoginResult = new CommonLoginResult("Login",0,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			Log.i(PriroTorSDK.TAG, loginResult.msg);
			break;
		}
	}

}
