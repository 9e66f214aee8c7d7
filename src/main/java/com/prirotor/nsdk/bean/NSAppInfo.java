/*
 * Plain holder with public fields; NSdk.init reads it once and keeps no reference to it.
 */
package com.prirotor.nsdk.bean;

/**
 * Game values handed to init; the non-null ones stand for the config's appid, appkey and ext.
 */
public class NSAppInfo {
	public String appId;
	public String appKey;
	public String ext;
}
