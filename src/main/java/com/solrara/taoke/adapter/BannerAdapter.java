/*
 * Pager adapter that shows banner images, building each page's ImageView in code and removing it
 * in destroyItem. When looping is on, the pager reports Integer.MAX_VALUE pages and each pager
 * position is folded onto the data list by modulo. When it is off, positions map one to one. Each
 * page first shows a fixed drawable and then gets its bean's image from ImageLoader, plus a
 * BannerClickListener bound to its pager position.
 */
package com.solrara.taoke.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrara.bean.BannerBean;
import com.solrara.image.loader.ImageLoader;
import com.solrara.taoke.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
	/**
	 * Set once from the list in the constructor; toRealPosition divides by this value, not by the
	 * list's current size.
	 */
	private int itemCount;
	private boolean looping;
	Context context;
	List<BannerBean> items;

	public BannerAdapter(Context context, List<BannerBean> items) {
		this.context = context;
		this.items = items;
		itemCount = items.size();
		looping = false;
	}

	@Override
	public int getCount() {
		return looping ? Integer.MAX_VALUE : items.size();
	}

	/**
	 * @param position position in ViewPager
	 * @return real position for data source
	 */
	final int toRealPosition(int position) {
		// For example, with 3 items, pager position 7 maps to 7 % 3 = 1.
		return looping ? position % itemCount : position;
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder;
		if (convertView == null) {
			holder = new BannerViewHolder();
			ImageView imageview = new ImageView(context);
			convertView = imageview;
			holder.imageView = imageview;
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}
		holder.imageView.setImageResource(R.drawable.banshenqun);
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.imageView.setOnClickListener(new BannerClickListener(this, position));

		ImageLoader.with(context).display(holder.imageView, items.get(toRealPosition(position)).getImageUrl(),
				R.drawable.item_default, position, false);
		return convertView;
	}

	public BannerAdapter setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// A null convertView is passed here, so every instantiated page builds a new ImageView and
		// holder.
		View view = getItemView(position, null, container);
		container.addView(view);
		return view;
	}

	public int getPageType(@SuppressWarnings("unused") int position) {
		return 0;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	private static class BannerViewHolder {

		ImageView imageView;
	}

}
