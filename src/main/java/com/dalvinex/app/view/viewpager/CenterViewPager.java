package com.dalvinex.app.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that shows the centred page with the edges of its neighbours beside it.
 */
public class CenterViewPager extends ViewPager {

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = getResources().getDisplayMetrics().widthPixels / 6;
        setPadding(side, 0, side, 0);
        setClipToPadding(false);
    }

    /** Shifts the position the transformer gets so that the centred page is at 0. */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer == null ? null : new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                transformer.transformPage(page, width <= 0 ? position : position - (float) getPaddingLeft() / width);
            }
        });
    }
}
