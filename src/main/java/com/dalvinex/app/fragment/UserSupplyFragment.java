/*
 * Shows the current user's own goods in a pull-to-refresh list, fetched through
 * Requester.getMyGoods ten at a time by page index starting at 0. initData loads page 0 into a new
 * list and calls showData. On its first run, showData installs the adapter, an item listener that
 * opens SupplyDetailsActivity, and the refresh and load-more listeners; later runs only pass the
 * list to the adapter. Pull-to-refresh clears the list and refetches page 0, and load-more appends
 * the next page. The static flag, when true at onResume, triggers a full reload and is then
 * cleared.
 */
package com.dalvinex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.SupplyDetailsActivity;
import com.dalvinex.app.adapter.UserSupplyAdapter;
import com.dalvinex.app.bean.BuyListBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseFragment;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;

public class UserSupplyFragment extends BaseFragment {
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;
    @id(R.id.list)
    private ListView listView;
    /**
     * Rows in list order; the item listener maps a tapped position straight to an index in this
     * list.
     */
    private ArrayList<SupplyBean> supplyBeanList;
    private UserSupplyAdapter userSupplyAdapter;
    private ProgressLayout header;
    /**
     * Index of the last page fetched. It is reset to 0 by every full load and every refresh.
     */
    private int page = 0;
    /**
     * Static, so it can be set without a reference to this fragment; onResume checks and clears
     * it.
     */
    public static boolean flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_user_supply, null);
        loadView(view);
        header = new ProgressLayout(getActivity());
        refresh.setHeaderView(header);
        initData();
        return view;
    }

    private void initData() {

        // Assigns a new list instead of clearing the old one. An existing adapter receives it
        // through onDateChange in showData.
        supplyBeanList = new ArrayList<>();
        page = 0;

        Requester.getMyGoods(null, 0, 10, new HttpCallBack<BuyListBean>() {
            @Override
            public void onSucceed(BuyListBean data) {
                for (SupplyBean supplyBean : data.getData()) {
                    supplyBeanList.add(supplyBean);
                }
                // Both error callbacks also reach showData, so the adapter and listeners exist
                // even when this first request fails, and the user can pull to retry.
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
     * Every listener reads supplyBeanList and page through the fields, so after initData replaces
     * the list they act on the new one.
     */
    private void showData() {
        if (userSupplyAdapter == null) {
            userSupplyAdapter = new UserSupplyAdapter(getActivity(), supplyBeanList);
            listView.setAdapter(userSupplyAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), SupplyDetailsActivity.class);
                    // The id of the item at the tapped position is passed as "goodsId" to the
                    // details screen.
                    intent.putExtra("goodsId", supplyBeanList.get(position).getId());
                    startActivity(intent);
                }
            });
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // Rows are cleared and the adapter notified before the request, so the list is
                    // empty while it runs. page resets so the next load-more requests page 1.
                    supplyBeanList.clear();
                    userSupplyAdapter.notifyDataSetChanged();
                    page = 0;
                    Requester.getMyGoods(null, 0, 10, new HttpCallBack<BuyListBean>() {
                        @Override
                        public void onSucceed(BuyListBean data) {
                            for (SupplyBean supplyBean : data.getData()) {
                                supplyBeanList.add(supplyBean);
                            }
                            userSupplyAdapter.onDateChange(supplyBeanList);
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
                    // An empty list stops the spinner at once without a request, so paging
                    // continues only after page 0 has returned items.
                    if (supplyBeanList.size() > 0) {
                        page = page + 1;
                        Requester.getMyGoods(null, page, 10, new HttpCallBack<BuyListBean>() {
                            @Override
                            public void onSucceed(BuyListBean data) {
                                for (SupplyBean supplyBean : data.getData()) {
                                    supplyBeanList.add(supplyBean);
                                }
                                userSupplyAdapter.onDateChange(supplyBeanList);
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onNetError() {
                                // Rolls back the increment so the failed page is requested again.
                                // For example, page goes from 3 to 4, the request fails, page
                                // returns to 3, and the next load-more asks for 4.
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
            userSupplyAdapter.onDateChange(supplyBeanList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when flagged; otherwise a resume keeps the pages already loaded.
        if (flag) {
            initData();
            flag = false;
        }
    }

}
