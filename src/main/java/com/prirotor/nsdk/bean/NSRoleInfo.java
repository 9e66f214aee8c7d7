/*
 * Role values for submitGameInfo; all are strings, so roleLevel arrives as text such as "10".
 */
package com.prirotor.nsdk.bean;

public class NSRoleInfo {
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String zoneId;
	public String zoneName;
	public String dataType;
	public String ext;
}
