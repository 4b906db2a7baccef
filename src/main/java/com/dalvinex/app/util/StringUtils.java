/*
 * Prepares strings for display: one picks a county or city name and drops its last character, the
 * other prefixes relative image paths with Constants.IMAGE_HOST.
 */
package com.dalvinex.app.util;

/**
 * 字符串处理工具类
 */
public class StringUtils {
	/**
	 * 整理地名，去掉末尾一个字：区县名含“县”时取区县名，否则取城市名
	 * 
	 * @param city
	 * @param district
	 * @return
	 */
	public static String extractLocation(String city, String district) {
		String str;
		// Both names must be non-null; an empty chosen name makes substring(0, -1) throw.
		if (district.contains("县")) {
			str = district.substring(0, district.length() - 1);
		} else {
			str = city.substring(0, city.length() - 1);
		}
		return str;
	}

	/**
	 * 得到欲使用的图片地址，头像或其它图片
	 * 
	 * @return
	 */
	public static String getAvatarUrl(String url) {
		if (url == null) {
			url = "";
		} else if (!url.toLowerCase().contains("http:") && !url.toLowerCase().contains("https:")) {
			url = Constants.IMAGE_HOST + url;
		}
		return url;
	}
}
