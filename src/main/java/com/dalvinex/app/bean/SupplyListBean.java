/*
 * A BaseBean that holds a list of SupplyBean items under the field hotgoods.
 */
package com.dalvinex.app.bean;

import java.util.ArrayList;

/**
 * 供求信息列表实体
 */
public class SupplyListBean extends BaseBean {
	private ArrayList<SupplyBean> hotgoods;
	public ArrayList<SupplyBean> getHotgoods(){
		return hotgoods;
	}
	public void setHotgoods(ArrayList<SupplyBean> hotgoods){
		this.hotgoods = hotgoods;
	}

}
