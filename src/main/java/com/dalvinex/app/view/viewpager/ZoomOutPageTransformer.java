/*
 * Scales and fades each page in proportion to its distance from the centre, capped at one page
 * away.
 */
package com.dalvinex.app.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages away from the centre shrink and fade.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Example: at position 0.5, off is 0.5, giving scale 0.925 and alpha 0.75. From 1 page
        // away onward, the values stay at 0.85 and 0.5.
        float off = Math.min(Math.abs(position), 1);
        float scale = 1 - off * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - off * (1 - MIN_ALPHA));
    }
}
