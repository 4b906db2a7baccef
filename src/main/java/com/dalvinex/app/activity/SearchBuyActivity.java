/*
 * Searches buy-side demand listings by keyword and shows them in a list with pull-to-refresh and
 * load-more. Pressing the keyboard's search action resets paging and calls getData, which empties
 * the shared list and asks Requester.searchDemand for the first ten results. The first successful
 * answer goes to showData, which builds the adapter and only then registers the refresh and
 * load-more listeners. Later answers are just pushed to the existing adapter. Every request reads
 * the keyword, start, page, category and order fields, so refresh and load-more repeat the last
 * confirmed search.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinex.app.R;
import com.dalvinex.app.adapter.BuyAdapter;
import com.dalvinex.app.bean.BuyListBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.view.CustomEditText;
import com.dalvinex.app.view.CustomTextView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;

public class SearchBuyActivity extends BaseActivity {
    @id(R.id.search_et)
    private CustomEditText searchEt;
    @id(R.id.cancle_tv)
    private CustomTextView cancleTv;
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;
    @id(R.id.list)
    private ListView listView;
    private ProgressLayout header;
    /**
     * keyword is the last confirmed search text; start holds the id of the last listed item for
     * load-more and is empty when asking for a first page.
     */
    private String keyword = "", start = "";
    /**
     * Zero-based page number, raised by one on each load-more and put back when that load-more
     * fails.
     */
    private int page = 0;
    /**
     * The adapter is given this same list object, so clearing it or adding to it changes what the
     * adapter holds.
     */
    private ArrayList<SupplyBean> buyBeanList;
    private BuyAdapter buyAdapter;
    /**
     * Filter and sort values sent with every request; nothing in this class changes them, so each
     * search uses an empty category and order 1.
     */
    private String categoryId = "";
    private int orderTime = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_buy);
        loadView();
        initEvent();
    }

    private void initEvent() {
        header = new ProgressLayout(this);
        refresh.setHeaderView(header);
        cancleTv.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input becomes an empty keyword, while non-blank input is
                    // kept exactly as typed, including any surrounding spaces.
                    if (searchEt.getText().toString().trim().length() == 0) {
                        keyword = "";
                    } else {
                        keyword = searchEt.getText().toString();
                    }
                    // A new search always starts from page 0 with no last-item id.
                    page = 0;
                    start = "";
                    getData(keyword, start, page, 10, categoryId, orderTime);
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, and callers pass those fields in. The
     * list is created on the first call and emptied on later ones, so old results disappear as
     * soon as a new search starts.
     */
    private void getData(String keyword, String start, int page, int count, String category, int time) {
        if (buyBeanList == null) {
            buyBeanList = new ArrayList<>();
        } else {
            buyBeanList.clear();
            // the adapter only exists after a first successful search
            if (buyAdapter != null) {
                buyAdapter.notifyDataSetChanged();
            }
        }
        // Only onSucceed is overridden, so any failure is handled by HttpCallBack's default
        // behaviour and the list stays empty.
        Requester.searchDemand(keyword, start, page, count, category, time, new HttpCallBack<BuyListBean>() {
            @Override
            public void onSucceed(BuyListBean data) {
                // Only the answer fills the list, so overlapping searches don't add up.
                buyBeanList.clear();
                for (SupplyBean supplyBean : data.getData()) {
                    buyBeanList.add(supplyBean);
                }
                showData();
            }
        });
    }

    private void showData() {
        // The adapter and the refresh listener are set up once, on the first successful search;
        // this null check keeps them from being registered twice.
        if (buyAdapter == null) {
            buyAdapter = new BuyAdapter(this, buyBeanList);
            listView.setAdapter(buyAdapter);
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // Refresh clears the list and resets paging, then reruns the current keyword
                    // from page 0 and appends the answer to the now-empty list.
                    buyBeanList.clear();
                    buyAdapter.notifyDataSetChanged();
                    page = 0;
                    start = "";
                    Requester.searchDemand(keyword, start, page, 10, categoryId, orderTime, new HttpCallBack<BuyListBean>() {
                        @Override
                        public void onSucceed(BuyListBean data) {
                            for (SupplyBean supplyBean : data.getData()) {
                                buyBeanList.add(supplyBean);
                            }
                            buyAdapter.onDateChange(buyBeanList);
                            // The success path and both error paths end the refresh animation, so
                            // the header never stays spinning.
                            refreshLayout.finishRefreshing();
                        }

                        @Override
                        protected void onNetError() {
                            super.onNetError();
                            refreshLayout.finishRefreshing();
                        }

                        @Override
                        protected void onServerError(BuyListBean data) {
                            super.onServerError(data);
                            refreshLayout.finishRefreshing();
                        }
                    });
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // Load-more needs at least one item to take the last id from; with an empty
                    // list it only ends the load animation.
                    if (buyBeanList.size() > 0) {
                        // Example: with ten items loaded on page 0, start becomes the tenth item's
                        // id and page becomes 1 before the request is sent.
                        start = buyBeanList.get(buyBeanList.size() - 1).getId();
                        page = page + 1;
                        Requester.searchDemand(keyword, start, page, 10, categoryId, orderTime, new HttpCallBack<BuyListBean>() {
                            @Override
                            public void onSucceed(BuyListBean data) {
                                for (SupplyBean supplyBean : data.getData()) {
                                    buyBeanList.add(supplyBean);
                                }
                                buyAdapter.onDateChange(buyBeanList);
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onNetError() {
                                // Rolling page back lets the next load-more retry the same page
                                // number; start still holds the list's last id, because nothing
                                // was appended.
                                page = page - 1;
                                super.onNetError();
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onServerError(BuyListBean data) {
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
            // Later searches reuse the adapter and hand it the refilled list.
            buyAdapter.onDateChange(buyBeanList);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the cancel text is handled, and it closes the search screen.
        switch (v.getId()) {
            case R.id.cancle_tv:
                finish();
                break;
        }
    }
}
