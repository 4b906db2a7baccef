/*
 * Collects a name, ID number and amount for an existing order and runs payment in three steps. The
 * order is confirmed with the amount, then a payment request returns the signed order fields, and
 * these are turned into a PayOrder, serialized to JSON and passed to MobileSecurePayer. The
 * payer's result comes back as a Message to mHandler, which reads ret_code to close the screen or
 * show a processing dialog. orderId from the launching intent ties every step to the same order.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.AddOrderBean;
import com.dalvinex.app.bean.OrderBean;
import com.dalvinex.app.bean.PayOrder;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.payutils.BaseHelper;
import com.dalvinex.app.payutils.MobileSecurePayer;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomEditText;

import org.json.JSONObject;

public class PayMoneyActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back_iv;
    @id(R.id.user_name)
    private CustomEditText user_name;
    @id(R.id.user_id_card)
    private CustomEditText user_id_card;
    @id(R.id.user_money)
    private CustomEditText user_money;
    @id(R.id.pay_btn)
    private CustomButton pay_btn;
    /**
     * Read from the "orderId" extra in onCreate and sent with both the confirm and the pay
     * requests.
     */
    private String orderId;

    private PayOrder order = null;
    /**
     * Made when the activity object is built, so it is bound to that thread's Looper and its
     * results run there.
     */
    private Handler mHandler = createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        orderId = getIntent().getStringExtra("orderId");
        loadView();
        initView();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.pay_btn:
                payMoney();
                break;
        }
    }

    private void payMoney() {
        // Only emptiness after trimming is checked, stopping at the first empty field; the amount
        // text is sent as typed, untrimmed.
        if (user_name.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请输入姓名");
        } else if (user_id_card.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请输入身份证号");
        } else if (user_money.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请输入金额");
        } else {
            // The pay request is made only after confirmOrder succeeds, and the payer only after
            // the pay request succeeds; with no error handlers here, a failure at any step just
            // stops the chain.
            Requester.confirmOrder(orderId, user_money.getText().toString(), new HttpCallBack<AddOrderBean>() {
                @Override
                public void onSucceed(AddOrderBean data) {
                    Requester.payMoney(orderId, "android",
                            user_name.getText().toString(),
                            user_id_card.getText().toString(),
                            new HttpCallBack<OrderBean>() {
                                @Override
                                public void onSucceed(OrderBean data) {
                                    // Kept in the order field as well as used at once for the JSON
                                    // content sent to the payer.
                                    order = constructGesturePayOrder(data);
                                    String content4Pay = BaseHelper.toJSONString(order);
                                    Log.i(PayMoneyActivity.class.getSimpleName(), order.getNo_order());
                                    MobileSecurePayer msp = new MobileSecurePayer();
                                    // The third argument, 1, is the same value mHandler checks in
                                    // msg.what.
                                    boolean bRet = msp.payAuth(content4Pay, mHandler, 1, PayMoneyActivity.this, false);
                                    Log.i(PayMoneyActivity.class.getSimpleName(), String.valueOf(bRet));
                                }
                            });
                }
            });
        }
    }

    /**
     * Most fields are copied unchanged from the server's order; only the ID number and account
     * name come from this screen, and flag_modify is set to the fixed value "0".
     */
    private PayOrder constructGesturePayOrder(OrderBean orderBean) {
        PayOrder order = new PayOrder();
        order.setBusi_partner(orderBean.getBusi_partner());
        order.setNo_order(orderBean.getNo_order());
        order.setDt_order(orderBean.getDt_order());
        //商品名字
        order.setName_goods(orderBean.getName_goods());
        //后台通知地址
        order.setNotify_url(orderBean.getNotify_url());
        //签名方式
        order.setSign_type(orderBean.getSign_type());
        order.setValid_order(orderBean.getValid_order());
        order.setUser_id(orderBean.getUser_id());
        // Read from the input fields now, at build time, rather than taken from the server
        // response.
        order.setId_no(user_id_card.getText().toString());
        order.setAcct_name(user_name.getText().toString());
        order.setFlag_modify("0");
        //该笔订单的资金总额
        order.setMoney_order(orderBean.getMoney_order());
        //风险控制参数
        order.setRisk_item(orderBean.getRisk_item());

        order.setOid_partner(orderBean.getOid_partner());
        // The server signs the order with the merchant key, which the app does not hold.
        order.setSign(orderBean.getSign());
        return order;
    }

    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                // msg.obj is cast before what is checked, so every message sent here is treated as
                // holding a String.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // 成功状态
                        if ("0000".equals(retCode)) {
                            // Code "0000" shows the returned message and closes the screen.
                            ToastUtil.showShortToast(retMsg);
                            finish();
                        }
                        // 处理状态
                        else if ("2008".equals(retCode)) {
                            // For "2008" a dialog appears only when result_pay is PROCESSING, in
                            // any letter case; the screen stays open and any other result_pay does
                            // nothing.
                            String resultPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                                BaseHelper.showDialog(PayMoneyActivity.this, "提示", objContent
                                        .optString("ret_msg")
                                        + "交易状态码：" + retCode + " 返回报文:" + strRet,
                                        android.R.drawable.ic_dialog_alert);
                            }
                        }
                        // 失败状态
                        else {
                            // Every code other than "0000" and "2008" shows the returned message
                            // and closes the screen.
                            ToastUtil.showShortToast(retMsg);
                            finish();
                        }
                    }
                }

                // Runs for every message, whatever its what value.
                super.handleMessage(msg);
            }
        };
    }

}
