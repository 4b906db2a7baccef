/*
 * A BaseBean that wraps a list of CateBean items under data.
 */
package com.dalvinex.app.bean;

import java.util.ArrayList;

public class CateListBean extends BaseBean {
	private ArrayList<CateBean> data;

	public ArrayList<CateBean> getData() {
		return data;
	}

	public void setData(ArrayList<CateBean> data) {
		this.data = data;
	}
}
