/*
 * Lists the user's orders from Requester.userBuy in pages of 10, with pull-to-refresh and
 * load-more, and opens the matching supply detail when a row is tapped. initData makes the first
 * request and always ends in showData. The first showData call creates the adapter and registers
 * the listeners; later calls just pass the list to the adapter. The page field is the only paging
 * state: load-more advances it, and refresh resets it to 0.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvinex.app.R;
import com.dalvinex.app.adapter.UserSaleAdapter;
import com.dalvinex.app.bean.UserOrderBean;
import com.dalvinex.app.bean.UserOrderListBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;

/**
 * 用户租赁
 */
public class UserBuyActivity extends BaseActivity {


    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.list)
    private ListView listView;
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;


    private ProgressLayout header;

    /**
     * The single list behind the adapter and the row taps; it is cleared and refilled in place.
     */
    private ArrayList<UserOrderBean> orderBeanList;
    private UserSaleAdapter userSaleAdapter;
    // 页数
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_buy);
        loadView();
        initEvent();
        initData();
    }

    /**
     * 注册点击事件
     */
    private void initEvent() {
        header = new ProgressLayout(this);
        refresh.setHeaderView(header);
        back.setOnClickListener(this);
    }

    private void initData() {
        orderBeanList = new ArrayList<>();
        // The first request asks for page 0, 10 items, with null as the first argument, the same
        // request that refresh repeats.
        Requester.userBuy(null, 0, 10, new HttpCallBack<UserOrderListBean>() {
            @Override
            public void onSucceed(UserOrderListBean data) {
                for (UserOrderBean userOrderBean : data.getData()) {
                    orderBeanList.add(userOrderBean);
                }
                // The first load, failed or not, creates the adapter and registers the list and
                // refresh listeners, so a failed one can be retried by pulling.
                showData();
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                showData();
            }

            @Override
            protected void onServerError(UserOrderListBean data) {
                super.onServerError(data);
                showData();
            }
        });
    }


    /**
     * 显示数据
     */
    private void showData() {
        // Created on the first showData call only, so the listeners below are registered once.
        if (userSaleAdapter == null) {
            userSaleAdapter = new UserSaleAdapter(this, orderBeanList,"buy");
            listView.setAdapter(userSaleAdapter);
            //item点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(UserBuyActivity.this, SupplyDetailsActivity.class);
                    // A tapped order opens the details of its goods through the same "goodsId"
                    // extra that the supply list uses.
                    intent.putExtra("goodsId", orderBeanList.get(position).getGoods_id());
                    startActivity(intent);
                }
            });
            // 点击 刷新监听
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // Refresh empties the list at once and resets page before asking for page 0
                    // again.
                    orderBeanList.clear();
                    userSaleAdapter.notifyDataSetChanged();
                    page = 0;
                    Requester.userBuy(null, 0, 10, new HttpCallBack<UserOrderListBean>() {
                        @Override
                        public void onSucceed(UserOrderListBean data) {
                            for (UserOrderBean userOrderBean : data.getData()) {
                                orderBeanList.add(userOrderBean);
                            }
                            userSaleAdapter.onDateChange(orderBeanList);
                            // Every outcome of the refresh request stops the spinner.
                            refreshLayout.finishRefreshing();
                        }

                        @Override
                        protected void onNetError() {
                            super.onNetError();
                            refreshLayout.finishRefreshing();
                        }

                        @Override
                        protected void onServerError(UserOrderListBean data) {
                            super.onServerError(data);
                            refreshLayout.finishRefreshing();
                        }
                    });
                }

                //上拉加载更多
                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // With nothing loaded there is no next page to ask for, so the indicator just
                    // stops.
                    if (orderBeanList.size() > 0) {
                        // page is advanced before the request and rolled back on failure.
                        page = page + 1;
                        Requester.userBuy(null, page, 10, new HttpCallBack<UserOrderListBean>() {
                            @Override
                            public void onSucceed(UserOrderListBean data) {
                                for (UserOrderBean userOrderBean : data.getData()) {
                                    orderBeanList.add(userOrderBean);
                                }
                                userSaleAdapter.onDateChange(orderBeanList);
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onNetError() {
                                page = page - 1;
                                super.onNetError();
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onServerError(UserOrderListBean data) {
                                page = page - 1;
                                refreshLayout.finishLoadmore();
                            }
                        });
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        } else {
            // Later calls only push the current list into the existing adapter.
            userSaleAdapter.onDateChange(orderBeanList);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
