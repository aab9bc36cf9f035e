/*
 * A vertical layout with a hidden header text above a child view that subclasses create. When a
 * touch goes down while the subclass reports the child at its top, the down's y is recorded. An up
 * far enough below that y shows the header and calls the refresh listener. The owner ends the
 * refresh with onRefreshComplete.
 */
package com.solrara.taoke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrara.taoke.R;

/**
 * A view under a refresh header: a pull down while the view is at its top starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 60;

    private final T refreshableView;
    private final TextView headerView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked; a down may set it, and every up resets it.
     */
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, 20, 0, 20);
        headerView.setText(R.string.pull_refreshing);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called from this constructor, so a subclass's implementation runs before the subclass's
        // own fields are set and must not depend on them.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the view shows its top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header; the listener is not called. */
    public void setRefreshing() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = isReadyForPull() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is 60 dp converted to pixels: at density 2.0 the finger must
                // travel more than 120 pixels down.
                float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                // While a refresh is running, another pull does nothing until onRefreshComplete
                // clears the flag.
                if (downY >= 0 && event.getY() - downY > pullDistance && !refreshing) {
                    setRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                downY = -1;
                break;
        }
        // Events always go on to the children, so the list still scrolls under a pull.
        return super.dispatchTouchEvent(event);
    }
}
