/*
 * Shows the details of one supply item, loaded by the "goodsId" intent extra, with an
 * auto-advancing picture carousel and actions to chat, call a dealer or place an order. initData
 * requests the detail; on success it fills the text views, copies the picture URLs into adList and
 * stores the dealer phone, then carouselShowData builds the pager, the dots and the timer. The
 * handler advances the pager every 5 seconds after a first 2 second delay, and onDestroy removes
 * its pending messages. Chat and ordering need a logged-in user; otherwise LoginSelectActivity
 * opens instead.
 */
package com.dalvinex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.adapter.SupplyDetailsAdapter;
import com.dalvinex.app.bean.AddOrderBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.DateUtil;
import com.dalvinex.app.util.DialogUtil;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.FixedViewPager;
import com.dalvinex.app.view.RoundImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 供给详情
 */
public class SupplyDetailsActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.user_avatar)
    private RoundImageView userAvatar;
    @id(R.id.user_name)
    private CustomTextView userName;
    @id(R.id.user_content)
    private CustomTextView userContent;
    @id(R.id.user_time)
    private CustomTextView userTime;
    @id(R.id.user_address)
    private CustomTextView userAddress;
    @id(R.id.viewPager)
    private FixedViewPager viewPager;
    @id(R.id.viewPager_dots)
    private LinearLayout dot_layout;
    @id(R.id.customer_click)
    private LinearLayout customerClick;
    @id(R.id.phone_click)
    private LinearLayout phoneClick;
    @id(R.id.add_order)
    private CustomButton addOrder;


    /**
     * Picture URLs shared by the pager adapter and the dots; there is one dot per entry.
     */
    private ArrayList<String> adList;
    private String goodsId;
    private SupplyDetailsAdapter supplyDetailsAdapter;
    /**
     * Index of the dot to highlight: the pager's current item modulo the number of pictures.
     */
    private int currentPage;
    /**
     * Dealer phone number, set only when the detail request succeeds.
     */
    private String phoneNum;

    /**
     * Each message moves the pager forward one item and posts the next message 5000 ms later, so
     * the loop keeps itself going until its messages are removed. The item index keeps growing,
     * and updateTextAndDot folds it back with a modulo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_details);
        // Set by the list screens from the tapped row; every request on this screen uses it.
        goodsId = getIntent().getStringExtra("goodsId");
        loadView();
        initEvent();
        initData();

    }

    /**
     * 注册点击事件
     */
    private void initEvent() {
        back.setOnClickListener(this);
        addOrder.setOnClickListener(this);
        phoneClick.setOnClickListener(this);
        customerClick.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void initData() {
        adList = new ArrayList<>();
        Requester.goodsDetail(goodsId, new HttpCallBack<SupplyBean>() {
            @Override
            public void onSucceed(SupplyBean data) {
                //头像设置
                ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(data.getAvatar()), userAvatar);
                //昵称
                userName.setText(data.getNickname());
                //内容描述
                userContent.setText(data.getDesc());
                //时间戳
                userTime.setText(DateUtil.autoFormat(data.getCreated_at()));
                //住址
                userAddress.setText(data.getArea());

                // Filled once per successful load; carouselShowData runs right after, so the dots
                // and adapter match the full list.
                for (String pic : data.getPic()) {
                    adList.add(pic);
                }
                phoneNum = data.getDealer_phone();
                carouselShowData();
            }
        });
    }

    /**
     * 轮播图显示
     */
    private void carouselShowData() {
        // The carousel is built only after the detail arrives; before that the pager has no
        // adapter and no timer runs.
        supplyDetailsAdapter = new SupplyDetailsAdapter(this, adList);
        // The dots are added before the pager gets its adapter, so they exist when the first
        // scroll callback looks them up by index.
        initDots();
        viewPager.setAdapter(supplyDetailsAdapter);
        // Dots are updated on every scroll callback, not only when a page is selected, so the
        // highlight follows swipes and the timer's moves.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateTextAndDot();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //发消息更新显示当前的页面数据
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 初始化dot点
     */
    private void initDots() {
        // Adds one 20 by 20 pixel view per picture to dot_layout. The selector_dot background
        // draws each dot according to its enabled state.
        for (int i = 0; i < adList.size(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            view.setLayoutParams(layoutParams);
            // Only dots after the first get a 10 pixel left gap, so the row begins flush.
            if (i != 0) {
                layoutParams.leftMargin = 10;
            }
            view.setBackgroundResource(R.drawable.selector_dot);
            dot_layout.addView(view);
        }
    }

    /**
     * 更新数据
     */
    private void updateTextAndDot() {
        // The size check avoids a modulo by zero when there are no pictures. For example, with 3
        // pictures and current item 7, currentPage is 7 % 3 = 1, so the second dot is enabled.
        if (adList.size() != 0) {
            currentPage = viewPager.getCurrentItem() % adList.size();
        }
        //遍历更新所有点的选中状态
        for (int i = 0; i < adList.size(); i++) {
            // Exactly one dot is enabled and the rest are disabled. This relies on dot_layout's
            // children being the dots from initDots, in order.
            dot_layout.getChildAt(i).setEnabled(i == currentPage);
        }
    }

    @Override
    public void onClick(View v) {
        // Back, chat, phone and order each have a case; other ids do nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.customer_click:
                // 判断是否登录
                if (UserConfig.isLogined()) {
                    // 使用 MQIntentBuilder 来构建启动由美洽提供的客户端页面的 Intent
                    Intent intent = new MQIntentBuilder(SupplyDetailsActivity.this).build();
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginSelectActivity.class));
                }

                break;
            case R.id.phone_click:
                // The dial intent runs only after the user confirms. ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call.
                DialogUtil.getConfirmDialog(SupplyDetailsActivity.this, "温馨提示", "是否联系交易顾问?", new DialogUtil.CallBack() {
                    @Override
                    public void onCallBack(Dialog dialog) {
                        String url = "tel:" + phoneNum;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.add_order:
                // 判断是否登录
                if (UserConfig.isLogined()) {
                    // A successful order opens PayMoneyActivity with the new order id. Failures
                    // fall to HttpCallBack's default handling.
                    Requester.addOrder(goodsId, new HttpCallBack<AddOrderBean>() {
                        @Override
                        public void onSucceed(AddOrderBean data) {
                            Intent intent=new Intent(SupplyDetailsActivity.this,PayMoneyActivity.class);
                            intent.putExtra("orderId",data.getOrder_id());
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(new Intent(this, LoginSelectActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the carousel loop, which would otherwise keep running after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
