/*
 * Shows the user's sale orders in a pull-to-refresh list fed by Requester.userSell, ten items per
 * request. initData loads page 0 into orderBeanList and then calls showData. On its first call
 * showData builds the adapter, the row click handler and the refresh listeners; on later calls it
 * only passes the list to the adapter. Pull-down clears the list and reloads page 0, while pull-up
 * requests the next page and appends it. These paths share orderBeanList and page, and tapping a
 * row opens SupplyDetailsActivity with that order's goods id.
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

public class UserSaleActivity extends BaseActivity {
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.list)
    private ListView listView;
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;
    private ProgressLayout header;
    //列表数据
    private ArrayList<UserOrderBean> orderBeanList;
    private UserSaleAdapter userSaleAdapter;
    /**
     * Last page index requested: reset to 0 on refresh and raised by one for each load-more.
     */
    private int page = 0;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sale);
        loadView();
        initEvent();
        initData();
    }
    // 初始化事件
    private void initEvent () {
        header = new ProgressLayout(this);
        // The ProgressLayout becomes the pull-down header of the refresh layout.
        refresh.setHeaderView(header);
        back.setOnClickListener(this);
    }
    private void initData() {
        // This one list is shared by the adapter, the click handler and every request callback
        // below.
        orderBeanList = new ArrayList<>();
        //请求后台
        Requester.userSell(null,0, 10, new HttpCallBack<UserOrderListBean>() {
            @Override
            public void onSucceed(UserOrderListBean data) {
                for (UserOrderBean userOrderBean : data.getData()) {
                    orderBeanList.add(userOrderBean);
                }
                // showData also runs on both failure paths, so the adapter and refresh listeners
                // are set up even when the first load fails.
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

    private void showData(){
        // The null adapter marks the first call, which does all the wiring. Any later call goes to
        // the else branch.
        if(userSaleAdapter==null){
            userSaleAdapter = new UserSaleAdapter(UserSaleActivity.this,orderBeanList,"sell");
            listView.setAdapter(userSaleAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(UserSaleActivity.this,SupplyDetailsActivity.class);
                    // position indexes the shared list, so it picks the same order the adapter
                    // shows in that row.
                    intent.putExtra("goodsId",orderBeanList.get(position).getGoods_id());
                    startActivity(intent);

                }
            });

            // 下拉刷新 上拉加载
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                // 下拉刷新
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // The list is emptied and the adapter notified before the reload arrives. page
                    // returns to 0 so the next load-more asks for page 1.
                    orderBeanList.clear();
                    userSaleAdapter.notifyDataSetChanged();
                    page = 0;
                    //请求后台
                    Requester.userSell(null,0, 10, new HttpCallBack<UserOrderListBean>() {
                        @Override
                        public void onSucceed(UserOrderListBean data) {
                            for (UserOrderBean userOrderBean : data.getData()) {
                                orderBeanList.add(userOrderBean);
                            }
                            userSaleAdapter.onDateChange(orderBeanList);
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
                // 上拉加载
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // Load-more is skipped when the list is empty, for example after a failed
                    // first load; the footer is closed at once.
                    if(orderBeanList.size()>0){
                        // page is advanced before the request and stepped back on failure, so the
                        // next pull retries the same page. For example, with pages 0 and 1 loaded,
                        // a failed request for page 2 leaves page at 1.
                        page ++;
                        Requester.userSell(null,page, 10, new HttpCallBack<UserOrderListBean>() {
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
                                page --;
                                super.onNetError();
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onServerError(UserOrderListBean data) {
                                page --;
                                refreshLayout.finishLoadmore();
                            }
                        });
                    }else{
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        }else{
            // Later calls, such as the one after initData, hand the current list to the existing
            // adapter.
            userSaleAdapter.onDateChange(orderBeanList);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
