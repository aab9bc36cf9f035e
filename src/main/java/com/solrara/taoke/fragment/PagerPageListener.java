/*
 * Forwards ViewPager drag progress to the fragment's pageIndicator through updateScroll(position,
 * offset), so the indicator follows the swipe; page selection and scroll-state changes are
 * ignored.
 */
package com.solrara.taoke.fragment;

import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener {

    final GoodsListFragment fragment;

    PagerPageListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.pageIndicator.updateScroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
