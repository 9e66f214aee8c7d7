/*
 * Login answer an adapter passes to NSdk.onLoginCallback; NSdk hands the whole object to the login
 * listener unchanged.
 */
package com.prirotor.nsdk.bean;

public class NSLoginResult {
	public String uid;
	public String sid;
	public String msg;
	public boolean success;

	public NSLoginResult(String uid, String sid, String msg, boolean success) {
		this.uid = uid;
		this.sid = sid;
		this.msg = msg;
		this.success = success;
	}
}
