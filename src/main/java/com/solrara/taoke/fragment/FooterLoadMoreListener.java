/*
 * Handles a load-more request for a GoodsListFragment: once its pageNo has passed totalPages it
 * removes the list footer and shows a toast saying there are no more goods, otherwise it asks the
 * fragment to request more list data from targetUrl.
 */
package com.solrara.taoke.fragment;

import android.widget.Toast;

class FooterLoadMoreListener implements GoodsListFragment.LoadCallback {

    final GoodsListFragment fragment;

    FooterLoadMoreListener(final GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.pageNo > fragment.totalPages) {
            fragment.goodsListView.removeFooterView(fragment.footerView);// 删除脚布局
            Toast.makeText(fragment.context, "没有更多商品了",
                    Toast.LENGTH_SHORT).show();
        } else {
            fragment.requestListData(0,
                    fragment.targetUrl, null);
        }
    }
}
