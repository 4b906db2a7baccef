// Stand-in for the TwinklingRefreshLayout library: a small working pull-to-refresh and load-more layout.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the list given in XML as its first child. A vertical drag past 60dp where the list cannot
 * scroll further starts a refresh (drag down, header shown) or a load-more (drag up), once, until
 * finishRefreshing or finishLoadmore. The list itself gets every touch as usual.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private View header;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final float threshold;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(View header) {
        removeView(this.header);
        this.header = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loading = false;
    }

    /** Watches every touch, even while the list keeps the gesture for itself, and passes it on. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            View list = getChildAt(0);
            if (dy > threshold && !list.canScrollVertically(-1)) {
                refreshing = true;
                header.setVisibility(VISIBLE);
                listener.onRefresh(this);
            } else if (dy < -threshold && !list.canScrollVertically(1)) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
