/*
 * Registers a user with a phone number, an SMS code and a password. getSmsCode checks the number
 * with MobileUtil, disables the send-code view, requests a code through Requester.getCode and
 * starts a 60-second countdown that re-enables the view. userRegister repeats the phone checks and
 * requires a code and a password. On success it stores the returned token and user info in
 * UserConfig before closing. The timer is built once in onCreate and cancelled in onDestroy.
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

public class RegisterActivity extends BaseActivity {
	@id(R.id.back_iv)
	private ImageView back;
	@id(R.id.phone_num)
	private CustomEditText phoneNum;
	@id(R.id.message)
	private CustomEditText message;
	@id(R.id.get_message)
	private CustomTextView getMessage;
	@id(R.id.password)
	private CustomEditText password;
	@id(R.id.register)
	private Button register;
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		loadView();
		initEvent();
		setTimer();
	}

	private void initEvent() {
		back.setOnClickListener(this);
		getMessage.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	private void setTimer() {
		// Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds left through
		// integer division; for example, 45300 ms left displays 45.
		timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				getMessage.setText(millisUntilFinished / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				// This is the only place the send-code view is re-enabled after a request.
				getMessage.setEnabled(true);
				getMessage.setText("发送验证码");
			}
		};
	}

	private void getSmsCode() {
		// The phone text is not trimmed, so input made of spaces passes the empty check and is
		// left to isMobileNO.
		if (phoneNum.getText().toString().isEmpty()) {
			ToastUtil.showShortToast("请输入手机号码");
		} else if (!MobileUtil.isMobileNO(phoneNum.getText().toString())) {
			ToastUtil.showShortToast("请输入正确的手机号码");
		} else {
			// The view is disabled and the countdown started right after the request is sent, not
			// when it succeeds. A request that fails therefore still locks the view for the full
			// minute.
			getMessage.setEnabled(false);
			Requester.getCode(phoneNum.getText().toString(), 0,
					new HttpCallBack<BaseBean>() {
						@Override
						public void onSucceed(BaseBean data) {
							ToastUtil.showShortToast("验证码发送成功，请注意查收");
						}
					});
			timer.start();
		}
	}

	private void userRegister() {
		if (phoneNum.getText().toString().isEmpty()) {
			ToastUtil.showShortToast("请输入手机号码");
		} else if (!MobileUtil.isMobileNO(phoneNum.getText().toString())) {
			ToastUtil.showShortToast("请输入正确的手机号码");
		} else if (message.getText().length() == 0) {
			ToastUtil.showShortToast("请输入验证码");
		} else if (password.getText().length() == 0) {
			ToastUtil.showShortToast("请输入您的密码");
		} else {
			// The phone number fills both the second and the third argument.
			Requester.getRegister(1, phoneNum.getText().toString(), phoneNum
					.getText().toString(), message.getText().toString(),
					password.getText().toString(), "", "", "",
					new HttpCallBack<MyInfoBean>() {
						@Override
						public void onSucceed(MyInfoBean data) {
							ToastUtil.showShortToast("注册成功！");
							// The token and user info are saved before finish, so the next screen
							// already sees the logged-in state.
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
		case R.id.register:
			userRegister();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from updating the label after the activity is gone.
		timer.cancel();
	}
}
