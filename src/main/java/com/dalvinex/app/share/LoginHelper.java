/*
 * Wraps the third-party login request. login forwards the external account details and the push
 * client id stored in UserConfig to Requester. The asynchronous callback then reports the outcome
 * to an optional LoginResultListener. Failures show a toast whether or not a listener is set.
 */
package com.dalvinex.app.share;

import com.dalvinex.app.bean.UserInfoBean;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;

public class LoginHelper {

    private ShareActivity shareActivity;
    private LoginResultListener loginResultListener;

    public LoginHelper(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    /**登录*/
    public void login(final LoginType loginType, final ShareUserInfo shareUserInfo){
        // The listener field is read only when the response arrives, so a listener set after
        // calling login still gets the result if it is set before the reply. The sixth argument is
        // always passed as null.
        Requester.login(loginType, UserConfig.getGetuiId(), shareUserInfo.externalUid, shareUserInfo.externalName,
                shareUserInfo.token, null, shareUserInfo.other, shareUserInfo.avatar, shareUserInfo.gender,
                new HttpCallBack<UserInfoBean>() {
                    @Override
                    public void onSucceed(UserInfoBean data) {
                        if(loginResultListener != null){
                            loginResultListener.onLoginSucceed(data);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        if(loginResultListener != null){
                            loginResultListener.onLoginFail();
                        }
                        ToastUtil.showShortToast("网络不通，请检查网络设置");
                    }

                    // Server-side rejections show the server's api message in a long toast, while
                    // network errors use a short one.
                    @Override
                    protected void onServerError(UserInfoBean data) {
                        if(loginResultListener != null){
                            loginResultListener.onLoginFail();
                        }
                        ToastUtil.showLongToast(data.getApi_msg());
                    }
                });
    }

    /**设置登录结果监听*/
    public void setLoginResultListener(LoginResultListener loginResultListener) {
        // Passing null stops the callbacks, but the failure toasts still appear.
        this.loginResultListener = loginResultListener;
    }

    public void dismissDialog(){
    }

    /**登录事件监听*/
    public interface LoginResultListener{

        void onLoginSucceed(UserInfoBean userInfoBean);

        void onLoginFail();
    }
}
