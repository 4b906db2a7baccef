/*
 * Edits an existing demand post that arrives as the Serializable extra "supplyBean". initEvent
 * pre-fills six edit fields from it. submit checks the fields in order and shows a toast for the
 * first empty one. Once all are filled, it sends updateDemand with the post's original id and
 * category id. Only a successful response sets UserBuyFragment.buyFlag, shows the server's message
 * and closes the screen.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.fragment.UserBuyFragment;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomEditText;

/**
 *  修改需求活动Activity
 */
public class ChangeBuyActivity extends BaseActivity {
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.push_button)
    private CustomButton pushButton;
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

    /**
     * Read from the intent in onCreate. initEvent dereferences it, so the extra must be present.
     */
    private SupplyBean supplyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_buy);

        // This must happen before initEvent, which copies the bean's values into the edit fields.
        supplyBean = (SupplyBean) getIntent().getSerializableExtra("supplyBean");

        loadView();
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        pushButton.setOnClickListener(this);

        //初始化资料
        seafoodName.setText(supplyBean.getTitle());
        seafoodPrice.setText(supplyBean.getPrice());
        seafoodNum.setText(supplyBean.getNum());
        seafoodStatus.setText(supplyBean.getDemandstatus());
        seafoodDemand.setText(supplyBean.getOtherstatus());
        seafoodAddress.setText(supplyBean.getArea());
    }

    private void submit() {
        // Trimming means whitespace-only input counts as empty, but the untrimmed text is what
        // gets sent. Only the first empty field produces a toast.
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

            // The id and category come from the original bean, so this screen cannot move a post
            // to another category.
            Requester.updateDemand(supplyBean.getId(), seafoodName.getText().toString(), supplyBean.getCategory_id(),
                    seafoodPrice.getText().toString(), seafoodNum.getText().toString(),
                    seafoodStatus.getText().toString(), seafoodDemand.getText().toString(),
                    seafoodAddress.getText().toString(), new HttpCallBack<DefaultStringBean>() {
                        @Override
                        public void onSucceed(DefaultStringBean data) {
                            ToastUtil.showShortToast(data.getData());
                            // A static flag is set just before finishing. There is no error
                            // override here, so a failed update leaves the screen open.
                            UserBuyFragment.buyFlag = true;
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.push_button:
                submit();
                break;
        }
    }
}
