/*
 * Sends GET and POST requests through async-http. Each request uses a new client that carries the
 * user's request token as a "token" header, and the URL first has the configured host swapped in
 * for Constants.HOST. The text answer is parsed with fastjson into the caller's bean class and
 * routed to exactly one callback method: onSucceed for api_code 0, onServerError for other codes,
 * and onNetError for HTTP failures or a body that yields no bean. Each method returns the client
 * it created.
 */
package com.dalvinex.app.util;

import com.alibaba.fastjson.JSON;
import com.dalvinex.app.bean.BaseBean;
import com.dalvinex.app.common.UserConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Sends the requests of Requester and hands the parsed answer to the callback.
 */
public class HttpHelper {

    public static <T extends BaseBean> AsyncHttpClient executeGet(Class<T> clazz, String url, HttpCallBack<T> callBack) {
        return executeGet(clazz, url, null, callBack);
    }

    public static <T extends BaseBean> AsyncHttpClient executeGet(Class<T> clazz, String url, RequestParams params, HttpCallBack<T> callBack) {
        AsyncHttpClient client = newClient();
        client.get(toHost(url), params, handler(clazz, callBack));
        return client;
    }

    public static <T extends BaseBean> AsyncHttpClient executePost(Class<T> clazz, String url, HttpCallBack<T> callBack) {
        return executePost(clazz, url, null, callBack);
    }

    public static <T extends BaseBean> AsyncHttpClient executePost(Class<T> clazz, String url, RequestParams params, HttpCallBack<T> callBack) {
        AsyncHttpClient client = newClient();
        client.post(toHost(url), params, handler(clazz, callBack));
        return client;
    }

    private static AsyncHttpClient newClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The token is read on each call, so a token set after login is sent with every later
        // request.
        client.addHeader("token", UserConfig.getRequestToken());
        return client;
    }

    /** Puts the api.host setting in place of the address Requester names. */
    private static String toHost(String url) {
        return url.startsWith(Constants.HOST) ? Constants.getApiHost() + url.substring(Constants.HOST.length()) : url;
    }

    private static <T extends BaseBean> TextHttpResponseHandler handler(final Class<T> clazz, final HttpCallBack<T> callBack) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String text) {
                T bean;
                try {
                    bean = JSON.parseObject(text, clazz);
                } catch (Exception e) {
                    // A parse error becomes null here, so it is handled like a missing body and
                    // reaches onNetError rather than onServerError.
                    bean = null;
                }
                if (bean == null) {
                    callBack.onNetError();
                } else if (bean.getApi_code() == 0) {
                    callBack.onSucceed(bean);
                } else {
                    callBack.onServerError(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable throwable) {
                callBack.onNetError();
            }
        };
    }
}
