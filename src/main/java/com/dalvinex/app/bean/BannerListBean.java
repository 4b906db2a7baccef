/*
 * Holds two banner lists, big and small, side by side, each with a getter and setter; either list
 * stays null until it is set.
 */
package com.dalvinex.app.bean;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class BannerListBean extends BaseBean {
	
	private ArrayList<BannerBean> bigbanner;
	private ArrayList<BannerBean> smallbanner;

	public ArrayList<BannerBean> getBigbanner() {
		return bigbanner;
	}
	public void setBigbanner(ArrayList<BannerBean> bigbanner) {
		this.bigbanner = bigbanner;
	}
	public ArrayList<BannerBean> getSmallbanner() {
		return smallbanner;
	}
	public void setSmallbanner(ArrayList<BannerBean> smallbanner) {
		this.smallbanner = smallbanner;
	}

	
}
