/*
 * Shows the current user's own demand posts in a pull-to-refresh list, fetched through
 * Requester.getMyDemand ten at a time by page index starting at 0. initData loads page 0 into a
 * new list and then calls showData. On its first run, showData creates the adapter and the refresh
 * and load-more listeners; on later runs it only passes the list to the adapter. Pull-to-refresh
 * clears the list and refetches page 0, while load-more fetches the next page and appends it. The
 * static buyFlag, when true at onResume, triggers a full reload and is then cleared.
 */
package com.dalvinex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvinex.app.R;
import com.dalvinex.app.adapter.UserBuyAdapter;
import com.dalvinex.app.bean.BuyListBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseFragment;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;

public class UserBuyFragment extends BaseFragment {
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;
    @id(R.id.list)
    private ListView listView;
    private ArrayList<SupplyBean> buyBeanList;
    private UserBuyAdapter userBuyAdapter;
    private ProgressLayout header;
    /**
     * Index of the last page fetched. It is reset to 0 by every full load and every refresh.
     */
    private int page = 0;
    /**
     * Static, so it can be set without a reference to this fragment. onResume checks it and clears
     * it.
     */
    public static boolean buyFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_user_buy, null);
        loadView(view);
        // The ProgressLayout header is created for each new view and attached before any refresh
        // gesture can happen.
        header = new ProgressLayout(getActivity());
        refresh.setHeaderView(header);
        initData();
        return view;
    }

    /**
     * Assigns a new list instead of clearing the old one; showData hands the new list to an
     * existing adapter. Both error callbacks also call showData, so the adapter and listeners are
     * installed even when the first request fails, leaving an empty list the user can pull to
     * retry.
     */
    private void initData() {
        buyBeanList = new ArrayList<>();
        page = 0;
        Requester.getMyDemand(null, 0, 10, new HttpCallBack<BuyListBean>() {
            @Override
            public void onSucceed(BuyListBean data) {
                for (SupplyBean supplyBean : data.getData()) {
                    buyBeanList.add(supplyBean);
                }
                showData();
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                showData();
            }

            @Override
            protected void onServerError(BuyListBean data) {
                super.onServerError(data);
                showData();
            }
        });
    }

    /**
     * The listeners read buyBeanList and page through the fields, so after initData swaps the list
     * they work on the new one.
     */
    private void showData() {
        if (userBuyAdapter == null) {
            userBuyAdapter = new UserBuyAdapter(getActivity(), buyBeanList);
            listView.setAdapter(userBuyAdapter);
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // Old rows are cleared and the adapter notified before the request, so the
                    // list is empty while it runs. page resets so that the next load-more asks for
                    // page 1.
                    buyBeanList.clear();
                    userBuyAdapter.notifyDataSetChanged();
                    page = 0;
                    Requester.getMyDemand(null, 0, 10, new HttpCallBack<BuyListBean>() {
                        @Override
                        public void onSucceed(BuyListBean data) {
                            for (SupplyBean supplyBean : data.getData()) {
                                buyBeanList.add(supplyBean);
                            }
                            userBuyAdapter.onDateChange(buyBeanList);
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
                    // Load-more is refused on an empty list and the spinner is stopped at once, so
                    // paging continues only after page 0 has returned items.
                    if (buyBeanList.size() > 0) {
                        page = page + 1;
                        Requester.getMyDemand(null, page, 10, new HttpCallBack<BuyListBean>() {
                            @Override
                            public void onSucceed(BuyListBean data) {
                                for (SupplyBean supplyBean : data.getData()) {
                                    buyBeanList.add(supplyBean);
                                }
                                userBuyAdapter.onDateChange(buyBeanList);
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onNetError() {
                                // Undoes the increment so the next load-more asks for the same
                                // page again. For example, page goes from 1 to 2, the request
                                // fails, page returns to 1, and the next attempt requests 2.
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
            userBuyAdapter.onDateChange(buyBeanList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when flagged; otherwise a resume keeps the pages already loaded.
        if (buyFlag) {
            initData();
            buyFlag = false;
        }
    }
}
