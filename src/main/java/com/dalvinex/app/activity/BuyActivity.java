/*
 * Shows a paged list of demand posts that can be filtered by second-level category and sorted by
 * time in either direction. Each filter or sort change resets the paging state, clears buyBeanList
 * and reloads through getData. Pull-to-refresh and load-more are wired only once the first
 * successful response reaches showData. The refresh listener reads the fields keyword, start,
 * page, categoryId and orderTime when it fires, so the filter and sort chosen last also apply to
 * refresh and load-more. The category popup is built from secondCateList, which the secondAll
 * request fills once in initData.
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
import com.dalvinex.app.adapter.BuyAdapter;
import com.dalvinex.app.adapter.CategoryAdapter;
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
 *  需求列表Activity
 */


public class BuyActivity extends BaseActivity {
    @id(R.id.list)
    private ListView listView;
    @id(R.id.refresh)
    private TwinklingRefreshLayout refresh;
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.search)
    private ImageView search;
    @id(R.id.time_linear)
    private LinearLayout timeLinear;
    @id(R.id.classify)
    private LinearLayout classify;
    @id(R.id.classify_name)
    private CustomTextView classifyName;
    @id(R.id.time_img)
    private ImageView timeImg;

    private ProgressLayout header;
    /**
     * Stays null until the first successful response; showData uses the null check to decide
     * whether to do the one-time setup.
     */
    private BuyAdapter buyAdapter;
    //需求类商品的数据源
    private ArrayList<SupplyBean> buyBeanList;
    //分类的popupWindow
    private PopupWindow classifyWindow;

    private CategoryAdapter categoryAdapter;
    /**
     * Replaced each time the category popup is opened.
     */
    private ListView secondList;
    private ArrayList<CateBean> secondCateList;//二级分类数据源

    private String keyword = ""; //搜索关键字
    /**
     * During load-more this holds the id of the last loaded row. Together with page 0 an empty
     * string is sent whenever loading starts from the top.
     */
    private String start = "";   //起点ID
    private int page = 0;        //页数
    private String categoryId = "";  //分类ID
    private int orderTime = 1;       //排序方式(1:降序、2.升序)
    /**
     * Stays -1 until a category is picked. It is handed to each new CategoryAdapter so that a
     * reopened popup marks the previous choice.
     */
    private int firstPosition = -1;  //当前点击的二级目录position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);

        // initEvent calls methods on the view fields, so they must be set by then. initData runs
        // last because it creates the lists that its callbacks and showData write to.
        loadView();
        initEvent();
        initData();
    }


    private void initEvent() {
        header = new ProgressLayout(this);
        refresh.setHeaderView(header);

        // The activity itself is the click listener, and onClick dispatches on the view id.
        back.setOnClickListener(this);
        classify.setOnClickListener(this);
        timeLinear.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    private void initData() {
        // Both lists must exist before any response arrives, because the callbacks add to them
        // directly.
        buyBeanList = new ArrayList<SupplyBean>();
        secondCateList = new ArrayList<CateBean>();

        //获取需求哦类商品数据
        getData(keyword, start, page, 10, categoryId, orderTime);

        //获取全部的二级分类
        Requester.secondAll(new HttpCallBack<CateListBean>() {
            @Override
            public void onSucceed(CateListBean data) {
                // Categories are appended to the same list that getClassify later hands to
                // CategoryAdapter.
                for (CateBean cateBean : data.getData()) {
                    secondCateList.add(cateBean);
                }
            }
        });
    }

    /**
     * The answer replaces the list. Callers that change the filter or sort also clear
     * buyBeanList and reset page and start first.
     */
    private void getData(String keyword, String start, int page, final int pageSize,
                         String categoryId, int orderTime) {
        Requester.searchDemand(keyword, start, page, pageSize, categoryId, orderTime, new HttpCallBack<BuyListBean>() {
            @Override
            public void onSucceed(BuyListBean data) {
                buyBeanList.clear();
                for (SupplyBean supplyBean : data.getData()) {
                    buyBeanList.add(supplyBean);
                }
                showData();
            }
        });
    }

    private void showData() {
        // Only the first successful response creates the adapter and installs the refresh and
        // load-more listener. Until then, pull gestures have no listener from this code. Later
        // calls only hand the refreshed list to the existing adapter.
        if (buyAdapter == null) {
            buyAdapter = new BuyAdapter(this, buyBeanList);
            listView.setAdapter(buyAdapter);
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    // The list is cleared and the adapter notified before the request, so stale
                    // rows vanish at once. The cursor is then reset so the server returns the
                    // first page.
                    buyBeanList.clear();
                    buyAdapter.notifyDataSetChanged();
                    page = 0;
                    start = "";
                    Requester.searchDemand(keyword, start, page, 10, categoryId,
                            orderTime, new HttpCallBack<BuyListBean>() {
                                @Override
                                public void onSucceed(BuyListBean data) {
                                    for (SupplyBean supplyBean : data.getData()) {
                                        buyBeanList.add(supplyBean);
                                    }
                                    buyAdapter.onDateChange(buyBeanList);
                                    // finishRefreshing is called on success and on both error
                                    // paths, so the indicator stops in every case.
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
                    // With an empty list there is no last id to use as a cursor, so the indicator
                    // is closed without sending a request.
                    if (buyBeanList.size() > 0) {
                        // The cursor is the id of the last row, and the page advances. For
                        // example, after page 0 the first load-more sends page 1 with the id of
                        // the last row shown.
                        start = buyBeanList.get(buyBeanList.size() - 1).getId();
                        page++;
                        Requester.searchDemand(keyword, start, page, 10, categoryId, orderTime,
                                new HttpCallBack<BuyListBean>() {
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
                                        // This rolls back the increment. If the request for page 1
                                        // fails, page returns to 0, so the next attempt asks for
                                        // page 1 again.
                                        page--;
                                        super.onNetError();
                                        refreshLayout.finishLoadmore();
                                    }

                                    @Override
                                    protected void onServerError(BuyListBean data) {
                                        page--;
                                        refreshLayout.finishLoadmore();
                                    }
                                });
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        } else {
            // On later loads, getData has already refilled buyBeanList, and this only pushes it to
            // the adapter.
            buyAdapter.onDateChange(buyBeanList);
        }
    }

    //展示分类的弹出框
    private void getClassify(View v) {
        // Each opening inflates a fresh layout and builds a new adapter and a new PopupWindow.
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.activity_screen_list, null);

        secondList = (ListView) view.findViewById(R.id.second_list);
        View classify_view = view.findViewById(R.id.classify_view);

        // Passing firstPosition highlights the last chosen row, and setSelection scrolls the list
        // to it.
        categoryAdapter = new CategoryAdapter(this, secondCateList, firstPosition);
        secondList.setAdapter(categoryAdapter);
        secondList.setSelection(firstPosition);
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstPosition = position;
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();

                // Picking a category changes the filter, so paging is reset and the list emptied
                // before getData. The adapter check is needed because the adapter exists only
                // after the first successful load.
                categoryId = secondCateList.get(position).getId();
                page = 0;
                start = "";
                classifyName.setText(secondCateList.get(position).getName());
                buyBeanList.clear();
                if (buyAdapter != null) {
                    buyAdapter.notifyDataSetChanged();
                }
                getData(keyword, start, page, 10, categoryId, orderTime);
                classifyWindow.dismiss();
            }
        });

        // The popup is full width and as tall as its content, and it drops down under the classify
        // bar.
        classifyWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow(v, classifyWindow);

        // A tap on classify_view closes the popup without changing the filter.
        classify_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classifyWindow.dismiss();
            }
        });
    }

    //生成popupWindow的通用方法
    private void popupWindow(View v, PopupWindow popupWindow) {
        // A non-null background combined with focusable and outside-touchable lets a touch outside
        // the window dismiss it. Older Android releases need the background for this to work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchBuyActivity.class));
                break;
            case R.id.time_linear:
                // The sort toggles between 1 and 2 and swaps the arrow icon. Starting from 1, a
                // tap gives 2 with icon_shang, and a second tap gives 1 with icon_xia.
                if (orderTime == 1) {
                    orderTime = 2;
                    timeImg.setImageResource(R.drawable.icon_shang);
                } else {
                    orderTime = 1;
                    timeImg.setImageResource(R.drawable.icon_xia);
                }
                // A new sort order invalidates the loaded rows and the cursor, so both are reset
                // before reloading.
                page = 0;
                start = "";
                buyBeanList.clear();
                if (buyAdapter != null) {
                    buyAdapter.notifyDataSetChanged();
                }
                getData(keyword, start, page, 10, categoryId, orderTime);
                break;
            case R.id.classify:
                getClassify(classify);
                break;
        }
    }
}
