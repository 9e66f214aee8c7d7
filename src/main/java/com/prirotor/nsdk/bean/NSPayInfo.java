/*
 * Order values the game passes to NSdk.pay, which hands the object unchanged to the adapter's pay
 * and on to startPay; the numeric fields are plain ints with no checks here.
 */
package com.prirotor.nsdk.bean;

public class NSPayInfo {
	public String gameName;
	public String productId;
	public String productName;
	public String productDesc;
	public int price;
	public int ratio;
	public int buyNum;
	public int coinNum;
	public int serverId;
	public String uid;
	public String roleId;
	public String roleName;
	public int roleLevel;
	public String privateField;
}
