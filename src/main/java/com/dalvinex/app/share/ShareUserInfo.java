package com.dalvinex.app.share;

/**
 * Third-party account data that ShareActivity fills and LoginHelper sends. Fields may be null.
 */
public class ShareUserInfo {
	public String externalUid;
	public String externalName;
	public String token;
	public String avatar;
	public String other;
	public String gender;
}
