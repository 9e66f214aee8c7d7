/*
 * Immutable result: every field is final and set only by the constructor, and the fields are
 * package-private for readers in this package.
 */
package com.prirotor.yh01.sdk;

/**
 * One result for Unity; PriroTorSDK.ToJsonString writes it as JSON.
 */
class CommonLoginResult {
	final String type;
	final int code;
	final String sid;
	final String uid;

	CommonLoginResult(String type, int code, String sid, String uid) {
		this.type = type;
		this.code = code;
		this.sid = sid;
		this.uid = uid;
	}
}
