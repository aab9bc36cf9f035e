/*
 * Click handler for one banner page. It maps its stored pager position back to a bean through the
 * adapter, then opens GoodsListActivity for type "show_list" or CommonActivity for "show_anylink".
 * Any other type does nothing.
 */
package com.solrara.taoke.adapter;

import android.content.Intent;
import android.view.View;

import com.solrara.bean.BannerBean;
import com.solrara.taoke.activity.CommonActivity;
import com.solrara.taoke.activity.GoodsListActivity;

class BannerClickListener implements View.OnClickListener {
	private final int position;
	final BannerAdapter adapter;

	BannerClickListener(BannerAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// The adapter's list is read at click time, so the position is resolved against whatever
		// list the adapter holds then.
		BannerBean bannerBean = adapter.items.get(adapter.toRealPosition(position));
		String type = bannerBean.getType();
		Intent i = new Intent();
		if ("show_list".equals(type)) {
			i.putExtra("cate_dir", bannerBean.getTitle());
			i.putExtra("target_url", bannerBean.getTargetUrl());
			i.putExtra("list_fragment_source", 6);
			i.setClass(adapter.context, GoodsListActivity.class);
			adapter.context.startActivity(i);
		} else if ("show_anylink".equals(type)) {
			i.putExtra("detail_name", bannerBean.getTitle());
			i.putExtra("taoke_url", bannerBean.getTargetUrl());
			i.setClass(adapter.context, CommonActivity.class);
			adapter.context.startActivity(i);
		}

	}
}
