package com.dalvinex.app.util;

import com.dalvinex.app.bean.BaseBean;

/**
 * Answer of one request, called on the main thread by HttpHelper.
 */
public abstract class HttpCallBack<T extends BaseBean> {

    /** api_code 0. */
    public void onSucceed(T data) {
    }

    /** No answer, an HTTP error or an unreadable body. */
    protected void onNetError() {
        ToastUtil.showShortToast("网络不通，请检查网络设置");
    }

    /** Any other api_code: shows the server's api_msg. */
    protected void onServerError(T data) {
        ToastUtil.showShortToast(data.getApi_msg());
    }
}
