/*
 * Lets the user pick one category from a grid and then start a supply or buy posting for it.
 * Categories load once when the view is created, behind a loading dialog that is dismissed on
 * success, on network error and on server error. Tapping a grid item stores its id in categoryId.
 * The supply and buy buttons first require login and then a chosen category, and they pass
 * categoryId on to the posting screen. The linking text opens LinkingActivity with no login check.
 */
package com.dalvinex.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.LinkingActivity;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.activity.PushBuyActivity;
import com.dalvinex.app.activity.PushSupplyActivity;
import com.dalvinex.app.adapter.PushSecondAdapter;
import com.dalvinex.app.bean.CateBean;
import com.dalvinex.app.bean.CateListBean;
import com.dalvinex.app.common.BaseFragment;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomProgressDialog;
import com.dalvinex.app.view.CustomTextView;

import java.util.ArrayList;

public class PushFragment extends BaseFragment {
    @id(R.id.supply_btn)
    private Button supplyBtn;
    @id(R.id.buy_btn)
    private Button buyBtn;
    @id(R.id.linking)
    private CustomTextView linking;
    @id(R.id.gridview)
    private GridView gridview;
    /**
     * Holds the server's categories in response order; its positions match the grid's, so
     * onItemClick reads an id by position.
     */
    private ArrayList<CateBean> cateList;
    private PushSecondAdapter pushSecondAdapter;
    /**
     * Id of the last tapped category. It stays null until the first tap, and both buttons treat
     * null as no selection.
     */
    private String categoryId;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_push, null);
        loadView(view);
        initEvent();
        // initData runs last because its success callback fills gridview, which loadView must
        // already have bound.
        initData();
        return view;
    }

    private void initEvent() {
        supplyBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        linking.setOnClickListener(this);
    }

    /**
     * A new list is created on each call and the response items are appended to it in order. The
     * dialog is shown before the request and dismissed in all three callbacks, so it does not stay
     * on screen after a reply.
     */
    private void initData() {
        cateList = new ArrayList<>();
        dialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载中...");
        dialog.show();
        Requester.secondAll(new HttpCallBack<CateListBean>() {
            @Override
            public void onSucceed(CateListBean data) {
                for (CateBean cateBean : data.getData()) {
                    cateList.add(cateBean);
                }
                showData();
                dialog.dismiss();
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                dialog.dismiss();
            }

            @Override
            protected void onServerError(CateListBean data) {
                super.onServerError(data);
                dialog.dismiss();
            }
        });
    }

    /**
     * The first call builds the adapter, passing -1 as its second argument, and installs the item
     * listener once. Later calls only hand the list to onDateChange.
     */
    private void showData() {
        if (pushSecondAdapter == null) {
            pushSecondAdapter = new PushSecondAdapter(getActivity(), -1, cateList);
            gridview.setAdapter(pushSecondAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is told the checked position before the id is stored. A tap on
                    // another item replaces categoryId, so only one category is ever kept.
                    pushSecondAdapter.onCheckChange(position);
                    categoryId = cateList.get(position).getId();
                }
            });
        } else {
            pushSecondAdapter.onDateChange(cateList);
        }
    }

    /**
     * Both posting buttons apply the same checks in the same order: login first, then category.
     * For example, a logged-in user who has tapped nothing gets a short toast and no screen opens.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.supply_btn:
                if (!UserConfig.isLogined()) {
                    startActivity(new Intent(getActivity(), LoginSelectActivity.class));
                } else {
                    if (categoryId == null) {
                        ToastUtil.showShortToast("请选择分类");
                    } else {
                        intent = new Intent(getActivity(), PushSupplyActivity.class);
                        intent.putExtra("categoryId", categoryId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.buy_btn:
                if (!UserConfig.isLogined()) {
                    startActivity(new Intent(getActivity(), LoginSelectActivity.class));
                } else {
                    if (categoryId == null) {
                        ToastUtil.showShortToast("请选择分类");
                    } else {
                        intent = new Intent(getActivity(), PushBuyActivity.class);
                        intent.putExtra("categoryId", categoryId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.linking:
                startActivity(new Intent(getActivity(), LinkingActivity.class));
                break;
        }
    }
}
