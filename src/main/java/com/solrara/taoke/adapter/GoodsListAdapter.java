/*
 * List adapter for goods rows. Each row shows a title, the original price as a whole number with
 * strike-through, the current price, a discount badge, Tmall and free-shipping icons, and a
 * picture. Rows are recycled through a holder stored as the view's tag, so every bind sets each
 * view's text and visibility again. The goods list is held by reference and replaced with
 * setGoods, and a null list gives zero rows. Pictures load through ImageLoader with a placeholder
 * and a flag based on the list's scroll position.
 */
package com.solrara.taoke.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrara.bean.GoodsBean;
import com.solrara.image.loader.ImageLoader;
import com.solrara.taoke.R;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	private List<GoodsBean> goods;
	private Context context;
	private LayoutInflater inflater;
	ListView listView;

	public GoodsListAdapter(Context context, List<GoodsBean> goods, ListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		setGoods(goods);
	}

	public void setGoods(List<GoodsBean> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods == null ? null : goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wuyou_goods_item, null);
			holder = new GoodsViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.goods_pic_imageview);
			holder.titleView = (TextView) convertView.findViewById(R.id.goods_title_textview);
			holder.discountView = (TextView) convertView.findViewById(R.id.goods_discount_textview);
			holder.originalPriceView = (TextView) convertView.findViewById(R.id.goods_originprice_textview);
			holder.nowPriceView = (TextView) convertView.findViewById(R.id.goods_nowprice_textview);
			holder.tmallView = (ImageView) convertView.findViewById(R.id.goods_pic_tmall);
			holder.baoyouView = (ImageView) convertView.findViewById(R.id.goods_pic_baoyou);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		holder.position = position;

		// A null bean shows the literal "test" for its title and prices.
		String title = goods.get(position) == null ? "test" : goods.get(position).getTitle();

		holder.titleView.setText(title);

		// 原价只显示整数部分
		String originalPrice = goods.get(position) == null ? "test" : goods.get(position).getOriginPrice();
		try {
			// For example, "129.90" parses to 129.9f and intValue drops the fraction, so "￥129" is
			// shown; there is no rounding.
			originalPrice = String.valueOf(Float.valueOf(originalPrice).intValue());
		} catch (NumberFormatException e) {
			// An empty or non-numeric price is shown as it came.
		}
		holder.originalPriceView.setText("￥" + originalPrice);
		// The strike-through is reapplied on every bind because rows are recycled; the paint's
		// other flags stay.
		holder.originalPriceView.getPaint().setFlags(
				holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		String nowPrice = goods.get(position) == null ? "test" : goods.get(position).getNowPrice();
		holder.nowPriceView.setText("￥" + nowPrice);

		String discount = goods.get(position) == null ? "test" : goods.get(position).getDiscount();
		// A discount of "0" or "无" hides the badge; any other value, such as "8.5", shows as
		// "8.5折".
		if ("0".equals(discount) || "无".equals(discount)) {
			holder.discountView.setVisibility(View.GONE);
		} else {
			holder.discountView.setText(discount + "折");
			holder.discountView.setVisibility(View.VISIBLE);
		}
		// isTmall returns a string, which is compared to "true" ignoring case.
		if ("true".equalsIgnoreCase(goods.get(position).isTmall())) {
			holder.tmallView.setVisibility(View.VISIBLE);
		} else {
			holder.tmallView.setVisibility(View.GONE);
		}
		// Only the exact value "1" shows the free-shipping icon.
		if ("1".equalsIgnoreCase(goods.get(position) == null ? "test" : goods.get(position).getPostFree())) {
			holder.baoyouView.setVisibility(View.VISIBLE);
		} else {
			holder.baoyouView.setVisibility(View.GONE);
		}

		String picUrl = goods.get(position).getPicUrl();
		// This is true whenever the first visible row is not row 0, that is, once the list has
		// scrolled at all, not only during a fling.
		boolean isFling = listView.getFirstVisiblePosition() != 0;// 滑动状态

		ImageLoader.with(context).display(holder.picView, picUrl, R.drawable.item_default, position, isFling);

		return convertView;
	}

	private static class GoodsViewHolder {
		ImageView picView;
		ImageView tmallView;
		ImageView baoyouView;
		TextView titleView;
		TextView discountView;
		TextView originalPriceView;
		TextView nowPriceView;
		int position;
	}
}
