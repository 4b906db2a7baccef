/*
 * A BaseBean that wraps a list of SupplyBean items under a field named data.
 */
package com.dalvinex.app.bean;

import java.util.ArrayList;

/**
 * 求购信息列表实体
 */
public class BuyListBean extends BaseBean {
	private ArrayList<SupplyBean> data;

	public ArrayList<SupplyBean> getData() {
		return data;
	}

	public void setData(ArrayList<SupplyBean> data) {
		this.data = data;
	}
}
