/*
 * Scroll listener for a GoodsListFragment that drives the scroll-to-top button, the top sort bar
 * and the load-more trigger. onScroll records whether the first visible row is past the top and
 * sets the sort bar from the fragment's listSource. onScrollStateChanged shows the top button when
 * the list settles past row 6. When the list settles on its last row away from the top, it calls
 * the fragment's loadCallback.
 */
package com.solrara.taoke.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    int firstVisibleItem;
    int lastVisibleIndex;
    boolean scrolledFromTop;

    final GoodsListFragment fragment;

    ListScrollListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 监听滚动状态变化
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                fragment.scrollToTopBtn.setVisibility(View.GONE);
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Log.d(GoodsListFragment.logTag, "SCROLL_STATE_IDLE + ");
                // For example, settling with position 7 or higher as the last visible row shows
                // the button, and position 6 or lower hides it.
                if (fragment.goodsListView.getLastVisiblePosition() > 6) {
                    fragment.scrollToTopBtn.setVisibility(View.VISIBLE);
                } else {
                    fragment.scrollToTopBtn.setVisibility(View.GONE);
                }
                break;
        }


        // Load-more is only checked when onScroll saw a first visible row other than 0, so a list
        // that fits on one screen never triggers it.
        if (scrolledFromTop) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    Log.d(GoodsListFragment.logTag, "SCROLL_STATE_IDLE + ");

                    int lastVisibleItemIndex = view.getLastVisiblePosition();
                    if (lastVisibleItemIndex == view.getCount() - 1) { // 滚动到底部

                        View vItem = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        vItem.getLocationOnScreen(location);
                        int y = location[1]; // 离屏幕顶部的距离
                        // 锁定第一次触发的位置，防止多次触发
                        if (lastVisibleItemIndex != fragment.loadMoreIndex) {
                            fragment.loadMoreIndex = lastVisibleItemIndex;
                            fragment.loadMoreY = y;

                            fragment.loadCallback.onLoadMore();
                            break;
                        }
                    }
                    fragment.loadMoreIndex = 0;
                    fragment.loadMoreY = 0;
                    break;
            }
        }
    }

    /**
     * 监听滚动变化
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int indicatorPosition = 1; // 首屏悬浮区域
        // With listSource 1 the sort bar stays hidden while any of the first three rows is at the
        // top; sources 3, 4 and 6 always hide it; other sources always show it.
        if (fragment.listSource == 1) {
            indicatorPosition = 3;
        }
        if (firstVisibleItem < indicatorPosition
                && (fragment.listSource == 1)) {
            fragment.topSortView.setVisibility(View.GONE);
        } else {
            fragment.topSortView.setVisibility(View.VISIBLE);
        }

        if (4 == fragment.listSource
                || 3 == fragment.listSource
                || 6 == fragment.listSource) {
            fragment.topSortView.setVisibility(View.GONE);
        }

        this.firstVisibleItem = firstVisibleItem;
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        if (firstVisibleItem != 0) {
            scrolledFromTop = true;
        } else {
            scrolledFromTop = false;
        }
    }
}
