/*
 * Pager adapter that shows one centre-cropped ImageView per page, loaded by Universal Image Loader
 * from the banner's picture path. It reports Integer.MAX_VALUE pages and wraps positions with a
 * modulo to look endless. CenterViewPagerAdapter reuses it and overrides only getCount to get a
 * finite pager. onDateChange swaps the list, and getItemPosition forces every page to rebuild.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvinex.app.bean.BannerBean;
import com.dalvinex.app.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Endless pager of the big banners: page n shows banner n % size.
 */
public class HomeAdAdapter extends PagerAdapter {
    private Context context;
    protected ArrayList<BannerBean> bannerList;

    public HomeAdAdapter(Context context, ArrayList<BannerBean> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    /**
     * Replaces the list reference and notifies; because getItemPosition answers POSITION_NONE, the
     * pager destroys the live pages and makes new ones from the new list.
     */
    public void onDateChange(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so instantiateItem is never asked for a page and never
        // takes a modulo by zero.
        return bannerList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Rebuilds the pages after onDateChange.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position % size picks the banner: with 3 banners, page 7 shows banner 1. The stored path
        // becomes a URL through StringUtils.getAvatarUrl.
        ImageLoader.getInstance().displayImage(
                StringUtils.getAvatarUrl(bannerList.get(position % bannerList.size()).getPic()), imageView);
        // The ImageView itself is returned as the page key, which is why isViewFromObject compares
        // with ==.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
