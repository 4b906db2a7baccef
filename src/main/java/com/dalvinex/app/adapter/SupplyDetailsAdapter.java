/*
 * Endless pager for a list of picture paths. Each page is a new centre-cropped ImageView that
 * Universal Image Loader fills from the path turned into a URL. Pages are removed from the
 * container when the pager drops them.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvinex.app.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Endless pager of the goods' pictures: page n shows picture n % size.
 */
public class SupplyDetailsAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> picList;

    public SupplyDetailsAdapter(Context context, ArrayList<String> picList) {
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so the modulo in instantiateItem is never taken by zero.
        return picList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 4 pictures, page 10 shows picture 2 (10 % 4).
        ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(picList.get(position % picList.size())), imageView);
        // The returned view is the page key that isViewFromObject checks by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
