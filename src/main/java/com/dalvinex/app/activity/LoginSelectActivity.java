/*
 * Login entry screen that routes its six buttons either to other screens (phone login, register)
 * or to social logins started by ShareActivity's bind methods. initQQ and initSina run in
 * onCreate, so they have run before any bind button can be tapped. A social login comes back
 * through onLoginSucceed, which stores the token and then the user in UserConfig and closes. After
 * phone login or register, onResume closes this screen as soon as UserConfig reports a login.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.UserInfoBean;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.share.ShareActivity;
import com.dalvinex.app.util.ToastUtil;

/**
 * Login choice: phone login, register, or QQ / Weibo / WeChat through ShareActivity. It closes
 * once the user is logged in.
 */
public class LoginSelectActivity extends ShareActivity {

    @id(R.id.back_iv)
    private View back;
    @id(R.id.phone_login)
    private View phoneLogin;
    @id(R.id.register)
    private View register;
    @id(R.id.qq_login)
    private View qqLogin;
    @id(R.id.weibo_login)
    private View weiboLogin;
    @id(R.id.wechat_login)
    private View wechatLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        loadView();
        initQQ();
        initSina();
        // Runs after loadView, so each field already holds its view; the same listener then
        // branches on the view id in onClick.
        for (View v : new View[]{back, phoneLogin, register, qqLogin, weiboLogin, wechatLogin}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from phone login or register with a token: nothing left to do here.
        if (UserConfig.isLogined()) {
            finish();
        }
    }

    @Override
    public void onLoginSucceed(UserInfoBean userInfo) {
        // The token is saved before the user info, and finish comes last, so the toast is raised
        // while the screen still exists.
        super.onLoginSucceed(userInfo);
        ToastUtil.showShortToast("登录成功！");
        UserConfig.setRequestToken(userInfo.getToken());
        UserConfig.updateUserInfo(userInfo.getUser());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.phone_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.qq_login:
                bindQq();
                break;
            case R.id.weibo_login:
                bindSina();
                break;
            case R.id.wechat_login:
                bindWechat();
                break;
        }
    }
}
