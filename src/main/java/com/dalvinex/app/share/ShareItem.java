package com.dalvinex.app.share;

/**
 * Plain holder for share content.
 */
public class ShareItem {
	public String iconUrl;
	public String title;
	public String summary;
	public String htmlUrl;
	public String appName;
}
