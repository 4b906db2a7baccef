package com.dalvinex.app.share;

/**
 * 登录类型
 */
public enum LoginType {
    /**
     * NULL is an ordinary constant, distinct from a null reference.
     */
    NULL, MOBILE, WECHAT, QQ, SINA
}
