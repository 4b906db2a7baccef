/*
 * Runs the phone-and-password login screen. Input is checked locally first, then sent to the
 * server, and on success the returned token and user info are stored in UserConfig before the
 * screen closes. A link opens the password-reset screen in its place.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.MyInfoBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.MobileUtil;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomEditText;
import com.dalvinex.app.view.CustomTextView;

public class LoginActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.phone_num)
    private CustomEditText phoneNum;
    @id(R.id.password)
    private CustomEditText password;
    @id(R.id.forget)
    private CustomTextView forget;
    @id(R.id.login)
    private Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loadView();
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    /**
     * Checks stop at the first failure, in this order: empty phone, badly formed phone, empty
     * password; the request is sent only when all pass.
     */
    private void getLogin() {
        if (phoneNum.getText().toString().isEmpty()) {
            ToastUtil.showShortToast("请输入手机号码");
        } else if (!MobileUtil.isMobileNO(phoneNum.getText().toString())) {
            ToastUtil.showShortToast("请输入正确的手机号码");
        } else if (password.getText().length() == 0) {
            ToastUtil.showShortToast("请输入您的密码");
        } else {
            Requester.getLogin(phoneNum.getText().toString(), password.getText().toString(),
                    new HttpCallBack<MyInfoBean>() {
                        @Override
                        public void onSucceed(MyInfoBean data) {
                            ToastUtil.showShortToast("登录成功！");
                            // The token is stored before the user info, the same order the reset
                            // screen uses after a successful reset.
                            UserConfig.setRequestToken(data.getToken());
                            UserConfig.updateUserInfo(data.getUser());
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.forget:
                // Login is finished right after the reset screen starts, so it is removed from the
                // back stack and closing the reset screen goes back to whatever was below login.
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                finish();
                break;
            case R.id.login:
                getLogin();
                break;
        }
    }

}
