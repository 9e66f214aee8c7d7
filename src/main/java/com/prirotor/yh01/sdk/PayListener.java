/*
 * Logs every payment callback and forwards its outcome to Unity as a "Pay" JSON message.
 */
package com.prirotor.yh01.sdk;

import android.util.Log;
import android.widget.Toast;

import com.prirotor.nsdk.NSdkListener;

class PayListener implements NSdkListener<String>{
	final PayRunnable owner;
	CommonLoginResult commonLoginResult;
	PayListener(PayRunnable owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void callback(int code, String msg) {
		Log.i(PriroTorSDK.TAG, "code=" + code + ", response=" + msg);
		// Code 30 reports code 1, and codes 31 and 32 report code 0; code 33 only shows a toast
		// and sends nothing to Unity; any other code is ignored.
		switch (code) {
		case 30:
			commonLoginResult = new CommonLoginResult("Pay",1,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			break;
		case 31:
			commonLoginResult = new CommonLoginResult("Pay",0,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			break;
		case 32:
			commonLoginResult = new CommonLoginResult("Pay",0,"","");
			PriroTorSDK.SendMessage(PriroTorSDK.ToJsonString(commonLoginResult));
			break;
		case 33:
			Toast.makeText(PriroTorSDK.me, "正在处理该笔订单", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
