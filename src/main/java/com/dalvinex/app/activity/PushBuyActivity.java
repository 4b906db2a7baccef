/*
 * Collects a seafood purchase request from six text fields and sends it with Requester.addDemand,
 * tagged with the category id from the launching Intent. onCreate reads that id, binds the views
 * and wires the back and submit clicks to onClick. onClick lets submit run only for a logged-in
 * user and sends everyone else to the login selection screen. On success the server's message is
 * shown and the screen closes.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomEditText;

public class PushBuyActivity extends BaseActivity {
	@id(R.id.back_iv)
	private ImageView back;
	@id(R.id.seafood_name)
	private CustomEditText seafoodName;
	@id(R.id.seafood_price)
	private CustomEditText seafoodPrice;
	@id(R.id.seafood_num)
	private CustomEditText seafoodNum;
	@id(R.id.seafood_status)
	private CustomEditText seafoodStatus;
	@id(R.id.seafood_demand)
	private CustomEditText seafoodDemand;
	@id(R.id.seafood_address)
	private CustomEditText seafoodAddress;
	@id(R.id.push_button)
	private CustomButton pushButton;
	private String categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_buy);
		// The id may be null when the extra is absent; it is passed to the request unchanged.
		categoryId = getIntent().getStringExtra("categoryId");
		loadView();
		initEvent();
	}

	private void initEvent() {
		back.setOnClickListener(this);
		pushButton.setOnClickListener(this);
	}

	private void submit() {
		// Fields are checked in screen order and only the first blank one is reported. Because the
		// text is trimmed, a field holding only spaces counts as blank.
		if (seafoodName.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请输入您采购的海鲜品类");
		} else if (seafoodPrice.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请输入您意向采购的海鲜价格");
		} else if (seafoodNum.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请输入您意向采购的海鲜数量");
		} else if (seafoodStatus.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请填写您意向采购的海鲜状态");
		} else if (seafoodDemand.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请填写您的特殊需求");
		} else if (seafoodAddress.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请填写您的地理位置");
		} else {
			// Values are sent untrimmed, so only the blank check ignores surrounding spaces. Only
			// onSucceed is overridden, so failures are left to HttpCallBack's own handling and the
			// screen stays open.
			Requester.addDemand(seafoodName.getText().toString(), categoryId,
					seafoodPrice.getText().toString(), seafoodNum.getText()
							.toString(), seafoodStatus.getText().toString(),
					seafoodDemand.getText().toString(), seafoodAddress
							.getText().toString(),
					new HttpCallBack<DefaultStringBean>() {
						@Override
						public void onSucceed(DefaultStringBean data) {
							ToastUtil.showShortToast(data.getData());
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
		case R.id.push_button:
			// A tap while logged out opens the login chooser without submitting. The form keeps
			// its text, so the user can tap again after returning.
			if (UserConfig.isLogined()) {
				submit();
			} else {
				startActivity(new Intent(this, LoginSelectActivity.class));
			}
			break;
		}
	}

}
