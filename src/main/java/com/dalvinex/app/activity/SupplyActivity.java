/*
 * Shows a paged list of supply items from Requester.searchGoods, narrowed by a category picked in
 * a drop-down popup and ordered by time. onCreate binds the views, registers clicks and then calls
 * initData, which starts the first query and separately fills secondCateList with the categories.
 * The adapter and the pull-to-refresh and load-more listeners are created only by the first
 * showData call, which runs after a query succeeds; later calls just hand the list to the adapter.
 * The fields keyword, start, page, categoryId and orderTime hold the current query. The time
 * toggle and the category pick reset paging, clear the list and query again.
 */
package com.dalvinex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvinex.app.R;
import com.dalvinex.app.adapter.CategoryAdapter;
import com.dalvinex.app.adapter.SupplyAdapter;
import com.dalvinex.app.bean.BuyListBean;
import com.dalvinex.app.bean.CateBean;
import com.dalvinex.app.bean.CateListBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.view.CustomTextView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;

/**
 * 供给列表
 */
public class SupplyActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.time_img)
    private ImageView timeImg;
    @id(R.id.classify_name)
    private CustomTextView classifyName;
    @id(R.id.time_linear)
    private LinearLayout timeLinear;
    @id(R.id.classify)
    private LinearLayout classify;
    @id(R.id.list)
    private ListView listView;
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;
    @id(R.id.search)
    private ImageView search;

    private ProgressLayout header;
    /**
     * The one list that the adapter shows and that row taps index into, so a tapped position must
     * match what the adapter displays. It is cleared and refilled in place and is never replaced.
     */
    private ArrayList<SupplyBean> supplyBeanList;
    private SupplyAdapter supplyAdapter;
    private ListView secondList;

    //搜索关键词
    private String keyword = "";
    //分页标识
    private String start = "";
    // 页数
    private int page = 0;
    // 分类id
    private String categoryId = "";
    // 时间排序
    private int orderTime = 1;

    private CategoryAdapter categoryAdapter;
    private ArrayList<CateBean> secondCateList;
    private PopupWindow classifyWindow;
    /**
     * Index in secondCateList of the chosen category, or -1 until one is picked. It is passed to
     * CategoryAdapter and setSelection so that a reopened popup marks the same row.
     */
    private int firstPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply);
        // loadView comes first because initEvent and showData use the bound views. initData comes
        // last because its callback ends in showData, which needs listView and refresh to be
        // ready.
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
        classify.setOnClickListener(this);
        timeLinear.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void initData() {
        supplyBeanList = new ArrayList<>();
        secondCateList = new ArrayList<>();
        // The first query uses the field defaults: no keyword, empty start, page 0, 10 items, no
        // category and orderTime 1.
        getData(keyword, start, page, 10, categoryId, orderTime);
        // Categories load in parallel with the list. A popup opened before this succeeds shows an
        // empty list, because secondCateList gets its items only here.
        Requester.secondAll(new HttpCallBack<CateListBean>() {
            @Override
            public void onSucceed(CateListBean data) {
                for (CateBean cateBean : data.getData()) {
                    secondCateList.add(cateBean);
                }
            }
        });
    }

    /**
     * 查询供给列表
     *
     * @param keyword
     * @param start
     * @param page
     * @param limit
     * @param categoryId
     * @param orderTime
     */
    private void getData(String keyword, String start, int page, int limit, String categoryId, int orderTime) {
        // Only success is handled here, so a failed query leaves the list and adapter unchanged.
        Requester.searchGoods(keyword, start, page, limit, categoryId, orderTime, new HttpCallBack<BuyListBean>() {
            @Override
            public void onSucceed(BuyListBean data) {
                // Each query starts at the first page, so its answer replaces the list; overlapping
                // queries don't add up.
                supplyBeanList.clear();
                for (SupplyBean supplyBean : data.getData()) {
                    supplyBeanList.add(supplyBean);
                }
                // On the first success this creates the adapter and listeners; after that it only
                // refreshes the adapter.
                showData();
            }
        });
    }


    /**
     * 显示数据
     */
    private void showData() {
        // The adapter exists only after the first successful query, which is why the category and
        // time handlers check it for null before notifying it.
        if (supplyAdapter == null) {
            supplyAdapter = new SupplyAdapter(this, supplyBeanList);
            listView.setAdapter(supplyAdapter);
            //item点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SupplyActivity.this, SupplyDetailsActivity.class);
                    // The position maps straight into supplyBeanList, and the item id goes to the
                    // details screen as the "goodsId" extra.
                    intent.putExtra("goodsId", supplyBeanList.get(position).getId());
                    startActivity(intent);
                }
            });
            // 点击 刷新监听
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // Refresh empties the visible list at once and resets the cursor, then asks
                    // for the first page again. The query uses the current keyword, category and
                    // order fields, not the values from when the listener was made.
                    supplyBeanList.clear();
                    supplyAdapter.notifyDataSetChanged();
                    page = 0;
                    start = "";
                    Requester.searchGoods(keyword, start, page, 10, categoryId, orderTime, new HttpCallBack<BuyListBean>() {
                        @Override
                        public void onSucceed(BuyListBean data) {
                            for (SupplyBean supplyBean : data.getData()) {
                                supplyBeanList.add(supplyBean);
                            }
                            supplyAdapter.onDateChange(supplyBeanList);
                            // finishRefreshing is called on success and on both error paths, so
                            // the refresh spinner always stops.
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

                //上拉加载更多
                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // Load-more runs only when something is already loaded, because the cursor is
                    // taken from the last item. With an empty list it just stops the loading
                    // indicator.
                    if (supplyBeanList.size() > 0) {
                        // start becomes the id of the last loaded item, so the next page continues
                        // after it. start is not rolled back on failure, but the next load-more
                        // recomputes it from the list, which failed requests do not change.
                        start = supplyBeanList.get(supplyBeanList.size() - 1).getId();
                        // page is advanced before the request and rolled back if it fails.
                        page = page + 1;
                        Requester.searchGoods(keyword, start, page, 10, categoryId, orderTime, new HttpCallBack<BuyListBean>() {
                            @Override
                            public void onSucceed(BuyListBean data) {
                                for (SupplyBean supplyBean : data.getData()) {
                                    supplyBeanList.add(supplyBean);
                                }
                                supplyAdapter.onDateChange(supplyBeanList);
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            protected void onNetError() {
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
            // Later successes only hand the refilled list to the existing adapter.
            supplyAdapter.onDateChange(supplyBeanList);
        }
    }

    /**
     * 供给分类
     * 点击事件
     */
    private void getClassify(View parent) {
        // Each tap inflates a new popup view, list and CategoryAdapter over the current
        // secondCateList. It then reassigns classifyWindow, which the item and background click
        // handlers dismiss.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_screen_list, null);
        secondList = (ListView) view.findViewById(R.id.second_list);
        View classify_view = view.findViewById(R.id.classify_view);
        categoryAdapter = new CategoryAdapter(this, secondCateList,firstPosition);
        secondList.setAdapter(categoryAdapter);
        secondList.setSelection(firstPosition);
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row records it for the next popup, highlights it, and switches the
                // query to that category's id.
                firstPosition = position;
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
                categoryId = secondCateList.get(position).getId();
                // As with the time toggle, a new category restarts paging from the first page with
                // an empty cursor and clears the shown list before the new query returns.
                page = 0;
                start = "";
                classifyName.setText(secondCateList.get(position).getName());
                supplyBeanList.clear();
                // 首次加载未完成时列表适配器尚未创建
                if (supplyAdapter != null) {
                    supplyAdapter.notifyDataSetChanged();
                }
                getData(keyword, start, page, 10, categoryId, orderTime);
                classifyWindow.dismiss();
            }
        });
        // The popup is as wide as its parent and as tall as its content.
        classifyWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow(parent, classifyWindow);
        // classify_view acts as a dismiss area: tapping it closes the popup without changing the
        // filter.
        classify_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classifyWindow.dismiss();
            }
        });
    }

    private void popupWindow(View parent, PopupWindow popupWindow) {
        // A background drawable is set along with focusable and outside-touchable, so that touches
        // outside the window and the back key can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Opens directly under the view passed in (the category bar) with no offset.
        popupWindow.showAsDropDown(parent, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // Back, search, time sort and category each have a case; any other id is ignored.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchSupplyActivity.class));
                break;
            case R.id.time_linear:
                // orderTime alternates between 1 and 2, and the arrow icon is swapped to match.
                if (orderTime == 1) {
                    orderTime = 2;
                    timeImg.setImageResource(R.drawable.icon_shang);
                } else {
                    orderTime = 1;
                    timeImg.setImageResource(R.drawable.icon_xia);
                }
                // A new sort order invalidates the loaded pages, so paging is reset, the list is
                // cleared (and the adapter notified if it exists), and the first page is requested
                // again.
                page = 0;
                start = "";
                supplyBeanList.clear();
                // 首次加载未完成时列表适配器尚未创建
                if (supplyAdapter != null) {
                    supplyAdapter.notifyDataSetChanged();
                }
                getData(keyword, start, page, 10, categoryId, orderTime);
                break;
            case R.id.classify:
                getClassify(classify);
                break;
            default:
                break;
        }
    }
}
