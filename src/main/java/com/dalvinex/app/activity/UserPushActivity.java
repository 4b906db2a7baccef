/*
 * Hosts two fragments, a supply list and a buy list, switched by two radio buttons and shown in
 * one container. setSelect first hides whichever fragments already exist. It then adds the chosen
 * fragment on first use, or shows it again on later uses, so each fragment keeps its own state
 * while hidden. Saved instance state is suppressed, so a recreated activity starts again from the
 * supply tab.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dalvinex.app.R;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.fragment.UserBuyFragment;
import com.dalvinex.app.fragment.UserSupplyFragment;
import com.dalvinex.app.view.CustomRadioButton;

public class UserPushActivity extends BaseActivity {
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.user_supply)
    private CustomRadioButton userSupply;
    @id(R.id.user_buy)
    private CustomRadioButton userBuy;
    /**
     * Null until its tab is first selected; setSelect and hideFragment treat null as not yet added
     * to the transaction.
     */
    private Fragment userBuyFragment;
    private Fragment userSupplyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_push);
        loadView();
        initEvent();
        // Opens on the supply tab.
        setSelect(0);
    }

    // 不保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void initEvent() {
        back.setOnClickListener(this);
        userSupply.setOnClickListener(this);
        userBuy.setOnClickListener(this);
    }

    private void setSelect(int i) {
        // The array order defines the index: 0 is supply and 1 is buy, matching the mapping in
        // onClick.
        RadioButton[] group = {userSupply, userBuy};
        group[i].setChecked(true);
        // 1.获取一个FragmentManager 管理器
        FragmentManager fm = getSupportFragmentManager();
        // 2.获取FragmentTransaction 事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 3.先隐藏所有的Fragment
        hideFragment(transaction);
        // 4.对默认页面进行初始化
        switch (i) {
            case 0:
                // 5.将对应的Fragment显示出来
                if (userSupplyFragment == null) {
                    // Created lazily and added once. Later selections use show instead, so the
                    // fragment is not rebuilt.
                    userSupplyFragment = new UserSupplyFragment();
                    transaction.add(R.id.frameLayout, userSupplyFragment);
                } else {
                    transaction.show(userSupplyFragment);
                }
                break;
            case 1:
                if (userBuyFragment == null) {
                    userBuyFragment = new UserBuyFragment();
                    transaction.add(R.id.frameLayout, userBuyFragment);
                } else {
                    transaction.show(userBuyFragment);
                }
                break;
        }
        // 6.提交数据
        transaction.commit();
    }

    /**
     * Hides every fragment created so far, so only the one shown afterwards in the same
     * transaction is visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (userSupplyFragment != null) {
            transaction.hide(userSupplyFragment);
        }
        if (userBuyFragment != null) {
            transaction.hide(userBuyFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_supply:
                setSelect(0);
                break;
            case R.id.user_buy:
                setSelect(1);
                break;
        }
    }
}
