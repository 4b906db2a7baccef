package com.dalvinex.app.adapter;

import android.content.Context;

import com.dalvinex.app.bean.BannerBean;

import java.util.ArrayList;

/**
 * The small banners of the home page, one page each (not endless).
 */
public class CenterViewPagerAdapter extends HomeAdAdapter {

    public CenterViewPagerAdapter(Context context, ArrayList<BannerBean> bannerList) {
        super(context, bannerList);
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }
}
