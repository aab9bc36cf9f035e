/*
 * List adapter that shows each category's title and icon, reusing row views through a holder
 * stored as the view's tag. The list is held by reference and swapped with setCategories, and a
 * null list gives zero rows. Icons load through ImageLoader with placeholder 0 and the fling flag
 * off. Creating the adapter also sets the "announced_flag" in CacheUtil.
 */
package com.solrara.taoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrara.bean.CategoryBean;
import com.solrara.image.loader.ImageLoader;
import com.solrara.taoke.R;
import com.solrara.util.CacheUtil;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private List<CategoryBean> categories;
	private Context context;
	private LayoutInflater inflater;
	private ListView listView;

	public CategoryAdapter(Context context, List<CategoryBean> categories, ListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		CacheUtil.setFlag(this.context, "announced_flag");
		setCategories(categories);
	}

	/**
	 * Only the reference is replaced; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setCategories(List<CategoryBean> categories) {
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CategoryViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout params on the row's XML root are not
			// applied.
			convertView = inflater.inflate(R.layout.wuyou_category_list_item, null);
			holder = new CategoryViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.category_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// Set again on every bind, because a recycled row may have shown another position.
		holder.position = position;
		String title = categories.get(position).getTitle();
		holder.title.setText(title);
		String iconUrl = categories.get(position).getIconUrl();
		ImageLoader.with(context).display(holder.icon, iconUrl, 0, position, false);

		return convertView;
	}

	private static class CategoryViewHolder {
		ImageView icon;
		TextView title;
		int position;
	}

}
