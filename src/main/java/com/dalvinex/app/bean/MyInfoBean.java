/*
 * A BaseBean that pairs a token string with a MyBean user record.
 */
package com.dalvinex.app.bean;

/**
 * 我的信息
 */
public class MyInfoBean extends BaseBean{
	private String token;
	private MyBean user;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public MyBean getUser() {
		return user;
	}
	public void setUser(MyBean user) {
		this.user = user;
	}
}
