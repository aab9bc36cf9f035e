/*
 * Reads the guide's current page from the activity's pageIndex, which the page change listener
 * keeps up to date.
 */
package com.solrara.taoke.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solrara.taoke.adapter.GuidePagerAdapter;

/** A fling onward on the guide's last page leaves the guide. */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final GuideActivity activity;
    private final GuidePagerAdapter adapter;

    GestureListener(GuideActivity activity, GuidePagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A negative velocityX is a leftward fling, and it must be stronger than the vertical
        // speed: velocityX -800 with velocityY 300 leaves the guide, while -300 with 800 does not.
        if (activity.pageIndex == adapter.getCount() - 1 && velocityX < 0
                && Math.abs(velocityX) > Math.abs(velocityY)) {
            activity.jumpToHome();
            return true;
        }
        return false;
    }
}
