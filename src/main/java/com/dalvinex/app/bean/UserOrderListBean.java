/*
 * A BaseBean wrapping a list of UserOrderBean items under data, the kind of list the order adapter
 * shows.
 */
package com.dalvinex.app.bean;

import java.util.ArrayList;

/**
 * 我的-我卖出的-我买入的
 */
public class UserOrderListBean extends BaseBean {
	private ArrayList<UserOrderBean> data;

	public ArrayList<UserOrderBean> getData() {
		return data;
	}

	public void setData(ArrayList<UserOrderBean> data) {
		this.data = data;
	}
	
}
