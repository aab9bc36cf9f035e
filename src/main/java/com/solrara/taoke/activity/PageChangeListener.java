/*
 * Writes the selected page into the activity's pageIndex, which the fling listener reads to detect
 * the last page, and enables only the matching dot.
 */
package com.solrara.taoke.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.solrara.taoke.adapter.GuidePagerAdapter;

/** Keeps the guide's page index and enables the current page's dot. */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final GuideActivity activity;
    private final GuidePagerAdapter adapter;
    private final ViewGroup dots;

    PageChangeListener(GuideActivity activity, GuidePagerAdapter adapter, ViewGroup dots) {
        this.activity = activity;
        this.adapter = adapter;
        this.dots = dots;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        // The dots container needs at least as many children as the adapter has pages. With 3
        // pages and position 1, dots 0 and 2 are disabled and dot 1 is enabled.
        for (int i = 0; i < adapter.getCount(); i++) {
            dots.getChildAt(i).setEnabled(i == position);
        }
    }

    /**
     * Scroll progress is not needed; only the settled selection matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
