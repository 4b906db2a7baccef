/*
 * Enumerates the login methods passed to Requester.login, including a NULL constant.
 */
package com.dalvinex.app.share;

/**
 * 登录类型
 */
public enum LoginType {
    NULL, MOBILE, WECHAT, QQ, SINA
}
