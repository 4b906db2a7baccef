package com.dalvinex.app.bean;

/**
 * The answer of users/oauth: the same token and user as MyInfoBean.
 */
public class UserInfoBean extends MyInfoBean {
}
