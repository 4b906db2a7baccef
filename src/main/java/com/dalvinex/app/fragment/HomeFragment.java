/*
 * Home screen: a list of hot supply goods, with a list header holding an auto-advancing banner
 * pager, a sliding small-banner pager and three shortcut buttons. On view creation it binds the
 * views and shows a loading dialog. It then requests banners and, only after they arrive, ten hot
 * goods. All three sections are filled together once both requests succeed, and any failure just
 * dismisses the dialog. A Handler advances the big banner on a timer until the view is destroyed.
 */
package com.dalvinex.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.BuyActivity;
import com.dalvinex.app.activity.MainActivity;
import com.dalvinex.app.activity.SupplyActivity;
import com.dalvinex.app.activity.SupplyDetailsActivity;
import com.dalvinex.app.adapter.CenterViewPagerAdapter;
import com.dalvinex.app.adapter.HomeAdAdapter;
import com.dalvinex.app.adapter.SupplyAdapter;
import com.dalvinex.app.bean.BannerBean;
import com.dalvinex.app.bean.BannerListBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.bean.SupplyListBean;
import com.dalvinex.app.common.BaseFragment;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.view.CustomProgressDialog;
import com.dalvinex.app.view.FixedViewPager;
import com.dalvinex.app.view.viewpager.CenterViewPager;
import com.dalvinex.app.view.viewpager.ZoomOutPageTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    private View view;
    private ListView listView;
    private View headerView;
    private FixedViewPager viewPager;
    private HomeAdAdapter homeAdAdapter;
    private CenterViewPager centerViewPager;
    private CenterViewPagerAdapter centerViewPagerAdapter;
    private LinearLayout supplyLinear, buyLinear, pushLinear;
    private Dialog dialog;
    private ArrayList<BannerBean> bigbanner;
    private ArrayList<BannerBean> smallbanner;
    private ArrayList<SupplyBean> supplyBeanList;
    private SupplyAdapter supplyAdapter;
    private TwinklingRefreshLayout refreshLayout;
    private ProgressLayout header;//刷新的头部

    /**
     * Each message moves the big banner one page and reposts itself after 5000 ms, so one message
     * keeps the loop running until its messages are removed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initEvent must run before initData because the request callbacks use the views and the
        // list header it sets up.
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        initEvent();
        initData();
        return view;
    }

    private void initEvent() {
        listView = (ListView) view.findViewById(R.id.list);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        header = new ProgressLayout(getActivity());
        refreshLayout.setHeaderView(header);

        headerView = View.inflate(getActivity(), R.layout.fragment_home_head, null);

        // The header is added before any adapter is set, which older ListView versions require.
        listView.addHeaderView(headerView);
        viewPager = (FixedViewPager) headerView.findViewById(R.id.home_ad);
        centerViewPager = (CenterViewPager) headerView.findViewById(R.id.centerViewPager);
        supplyLinear = (LinearLayout) headerView.findViewById(R.id.supply_ll);
        // The fragment itself is the click listener; onClick dispatches on the view id.
        supplyLinear.setOnClickListener(this);
        buyLinear = (LinearLayout) headerView.findViewById(R.id.buy_ll);
        buyLinear.setOnClickListener(this);
        pushLinear = (LinearLayout) headerView.findViewById(R.id.push_ll);
        pushLinear.setOnClickListener(this);
    }

    private void initData() {
        bigbanner = new ArrayList<>();
        smallbanner = new ArrayList<>();
        supplyBeanList = new ArrayList<>();
        // Dismissed on success and in every error callback of both requests.
        dialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载中...");
        dialog.show();

        // The hot-goods request is sent only from inside the banner success callback, so goods are
        // never fetched when the banner request fails.
        Requester.getBanner(new HttpCallBack<BannerListBean>() {
            @Override
            public void onSucceed(BannerListBean data) {
                for (BannerBean bannerBean : data.getBigbanner()) {
                    bigbanner.add(bannerBean);
                }
                for (BannerBean bannerBean : data.getSmallbanner()) {
                    smallbanner.add(bannerBean);
                }

                // Asks for 10 hot goods; on success the three sections are rendered in one pass.
                Requester.getHotGoods(10, new HttpCallBack<SupplyListBean>() {
                    @Override
                    public void onSucceed(SupplyListBean data) {
                        for (SupplyBean supplyBean : data.getHotgoods()) {
                            supplyBeanList.add(supplyBean);
                        }
                        carouselShowData();
                        slideShowData();
                        showData();
                        dialog.dismiss();
                    }

                    @Override
                    protected void onNetError() {
                        // Calling super keeps the base callback's error handling; the override
                        // only adds closing the dialog.
                        super.onNetError();
                        dialog.dismiss();
                    }

                    @Override
                    protected void onServerError(SupplyListBean data) {
                        super.onServerError(data);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                dialog.dismiss();
            }

            @Override
            protected void onServerError(BannerListBean data) {
                super.onServerError(data);
                dialog.dismiss();
            }
        });
    }

    //列表展示数据
    private void showData() {
        // The first call creates the adapter and listeners; later calls just pass the list to the
        // existing adapter.
        if (supplyAdapter == null) {
            supplyAdapter = new SupplyAdapter(getActivity(), supplyBeanList);
            listView.setAdapter(supplyAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 位置 0 是列表头部
                    if (position < 1) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SupplyDetailsActivity.class);
                    // Positions count the header, so position 3 maps to supplyBeanList index 2.
                    intent.putExtra("goodsId", supplyBeanList.get(position - 1).getId());
                    startActivity(intent);
                }
            });
            refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // Pull-to-refresh and load-more only end their animation after 1000 ms; no
                    // data is requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefreshing();
                        }
                    }, 1000);
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadmore();
                        }
                    }, 1000);
                }
            });
        } else {
            supplyAdapter.onDateChange(supplyBeanList);
        }
    }

    //首页轮播图
    private void carouselShowData() {
        // Like showData, the adapter and listener are created only once and later calls hand the
        // new list to the adapter.
        if (homeAdAdapter == null) {
            homeAdAdapter = new HomeAdAdapter(getActivity(), bigbanner);
            viewPager.setAdapter(homeAdAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            homeAdAdapter.onDateChange(bigbanner);
        }
        // The first automatic page change happens 2000 ms after the banners are shown, then every
        // 5000 ms through the handler.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    //首页小横幅滑动展示
    private void slideShowData() {
        centerViewPagerAdapter = new CenterViewPagerAdapter(getActivity(), smallbanner);
        centerViewPager.setAdapter(centerViewPagerAdapter);
        centerViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps at most three pages loaded on each side of the current one: 5 banners give 3, 2
        // banners give 2.
        centerViewPager.setOffscreenPageLimit(Math.min(smallbanner.size(), 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supply_ll:
                startActivity(new Intent(getActivity(), SupplyActivity.class));
                break;
            case R.id.buy_ll:
                startActivity(new Intent(getActivity(), BuyActivity.class));
                break;
            case R.id.push_ll:
                // Opens MainActivity built for index 1 and finishes the current activity, so it is
                // not left on the back stack.
                startActivity(MainActivity.getIntent(1, getActivity()));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel loop; a new view starts its own.
        handler.removeCallbacksAndMessages(null);
    }
}
