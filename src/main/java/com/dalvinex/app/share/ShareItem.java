package com.dalvinex.app.share;

/**
 * Plain holder for share content. The fields are public, unchecked and may be null.
 */
public class ShareItem {
	public String iconUrl;
	public String title;
	public String summary;
	public String htmlUrl;
	public String appName;
}
