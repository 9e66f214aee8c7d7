/*
 * Base class for a channel adapter. NSdk instantiates a subclass named in config and forwards
 * calls to it. The subclass answers by calling the callback methods on the shared NSdk held in
 * nsdk. Subclasses must implement the account calls and startPay. pay and submitGameInfo have
 * default bodies that a subclass may override.
 */
package com.prirotor.nsdk.base;

import android.app.Activity;

import com.prirotor.nsdk.NSdk;
import com.prirotor.nsdk.bean.NSPayInfo;
import com.prirotor.nsdk.bean.NSRoleInfo;
import com.prirotor.nsdk.util.Logger;

import java.util.Map;
import java.util.UUID;

/**
 * Base of a channel adapter. NSdk creates it and forwards each call; the adapter reports back
 * through nsdk.
 */
public abstract class BaseNSdk {
	protected Logger log = Logger.getInstance();
	protected NSdk nsdk = NSdk.getInstance();

	public abstract void init(Activity activity, Map<String, String> appinfo);

	public abstract void login(Activity activity);

	public abstract void logout(Activity activity);

	public abstract void accountSwitch(Activity activity);

	public abstract void exit(Activity activity);

	protected abstract void startPay(Activity activity, NSPayInfo order, String outTradeNo, String otherInfo);

	/**
	 * There is no order server: the order number is made here, unique on this device.
	 */
	public void pay(Activity activity, NSPayInfo order) {
		// A random UUID with its dashes removed leaves 32 hex characters; otherInfo is always null
		// when startPay is reached through this method.
		String outTradeNo = UUID.randomUUID().toString().replace("-", "");
		log.info("pay outTradeNo:" + outTradeNo);
		startPay(activity, order, outTradeNo, null);
	}

	/**
	 * The channel has no role call of its own, so the role is only logged.
	 */
	public void submitGameInfo(Activity activity, NSRoleInfo role) {
		// Each field is concatenated as it stands, so a null field prints as "null".
		log.info("submitGameInfo roleId:" + role.roleId + " roleName:" + role.roleName + " roleLevel:"
				+ role.roleLevel + " zoneId:" + role.zoneId + " zoneName:" + role.zoneName + " dataType:"
				+ role.dataType + " ext:" + role.ext);
	}
}
