/*
 * Turns a ViewPager's page forward on a repeating timer posted to the view itself, wrapping from
 * the last page to the first.
 */
package com.solrara.taoke.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager that turns to the next page every interval once auto-scroll is started. */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000L;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // At the last of 3 pages, next is 3, which is not below the count, so the pager
                // returns to page 0.
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing a pending run first means repeated starts never run several timers at once.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }
}
