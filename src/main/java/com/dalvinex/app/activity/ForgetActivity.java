/*
 * Runs the password-reset screen: a phone number is sent to request a verification code, then the
 * number, that code and a new password are submitted together. The code button and a 60-second
 * countdown work as a pair: a valid request disables the button and starts the timer, which
 * relabels the button each second and re-enables it when it ends. A successful reset stores the
 * returned token and user info, as a login does, and closes the screen.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.BaseBean;
import com.dalvinex.app.bean.MyInfoBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.MobileUtil;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomEditText;
import com.dalvinex.app.view.CustomTextView;

public class ForgetActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.phone_num)
    private CustomEditText phoneNum;
    @id(R.id.message)
    private CustomEditText message;
    @id(R.id.password)
    private CustomEditText password;
    @id(R.id.get_message)
    private CustomTextView getMessage;
    @id(R.id.finish)
    private Button finish;
    /**
     * Built once in onCreate and reused for every code request; onDestroy cancels it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        loadView();
        initEvent();
        // Runs before any click can arrive, so getSmsCode and onDestroy always find a timer to
        // use.
        setTimer();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        getMessage.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    private void setTimer() {
        // Counts down 60 seconds and ticks about once a second, so the button stays locked for one
        // minute per request.
        timer = new CountDownTimer(60000l, 1000l) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds: with 45300 ms left the label starts
                // with 45.
                getMessage.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Runs only once the full minute has passed; this is the only place the button is
                // enabled again.
                getMessage.setEnabled(true);
                getMessage.setText("发送验证码");
            }
        };
    }

    private void getSmsCode() {
        if (phoneNum.getText().toString().isEmpty()) {
            ToastUtil.showShortToast("请输入手机号码");
        } else if (!MobileUtil.isMobileNO(phoneNum.getText().toString())) {
            ToastUtil.showShortToast("请输入正确的手机号码");
        } else {
            // The button is disabled before the request and the timer starts right after the call
            // is issued, not in onSucceed, so a failed send still locks the button for the full
            // minute.
            getMessage.setEnabled(false);
            Requester.getCode(phoneNum.getText().toString(), 1, new HttpCallBack<BaseBean>() {
                @Override
                public void onSucceed(BaseBean data) {
                    ToastUtil.showShortToast("验证码发送成功，请注意查收");
                }
            });
            timer.start();
        }
    }

    private void userFinish() {
        // Checks run in order and stop at the first failure: empty phone, badly formed phone,
        // empty code, empty new password; only when all pass is the reset sent.
        if (phoneNum.getText().toString().isEmpty()) {
            ToastUtil.showShortToast("请输入手机号码");
        } else if (!MobileUtil.isMobileNO(phoneNum.getText().toString())) {
            ToastUtil.showShortToast("请输入正确的手机号码");
        } else if (message.getText().length() == 0) {
            ToastUtil.showShortToast("请输入验证码");
        } else if (password.getText().length() == 0) {
            ToastUtil.showShortToast("请输入新的密码");
        } else {
            Requester.getReset(phoneNum.getText().toString(), message.getText().toString(),
                    password.getText().toString(), new HttpCallBack<MyInfoBean>() {
                        @Override
                        public void onSucceed(MyInfoBean data) {
                            ToastUtil.showShortToast("密码重置成功！");
                            // Saving the token and user info here leaves the user signed in after
                            // the reset, with no separate login.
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
            case R.id.get_message:
                getSmsCode();
                break;
            case R.id.finish:
                userFinish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish never touch this screen's views after it is
        // destroyed.
        timer.cancel();
    }
}
