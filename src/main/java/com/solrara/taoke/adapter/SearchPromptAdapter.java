/*
 * Array adapter for search suggestions. Each item is a HashMap holding the prompt text under
 * "searcherPromptItemText" and a count string under "searcherPromptItemCount". getView inflates a
 * fresh row on every call and ignores convertView, so the holder is only attached as a tag and
 * never read back. Each row's image gets a PromptImageClickListener carrying this adapter and the
 * row's prompt text. The EditText and ListView are stored as package-visible fields.
 */
package com.solrara.taoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrara.taoke.R;
import com.solrara.taoke.view.DontPressWithParentImageView;

import java.util.HashMap;
import java.util.List;

public class SearchPromptAdapter<T> extends ArrayAdapter<T> {

	private List<HashMap<String, Object>> items; // 数据集合
	Context context; // 上下文
	int layoutRes; // 子view布局Id
	EditText editText;
	ListView listView;

	public SearchPromptAdapter(Context context, int textViewResourceId, List<T> objects, EditText editText,
			ListView listView) {
		super(context, textViewResourceId, objects);
		this.context = context; // 获得上下文
		// The generic list is cast to maps without a check, so its elements must really be
		// HashMap<String, Object>, or getView fails on the cast.
		items = (List<HashMap<String, Object>>) objects; // 获得要显示的数据集合
		layoutRes = textViewResourceId; // 获得子view的布局xml文件的Id
		this.editText = editText;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return (T) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 重写父类方法实现自定义的ArrayAdapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(layoutRes, null);
		PromptViewHolder viewHolder = new PromptViewHolder();
		convertView.setTag(viewHolder);
		viewHolder.promptText = (TextView) convertView.findViewById(R.id.searcherPromptItemTextView);
		viewHolder.countText = (TextView) convertView.findViewById(R.id.searcherPromptItemCount);
		viewHolder.dontPressImage = (DontPressWithParentImageView) convertView
				.findViewById(R.id.searcherDontPressImage);

		HashMap<String, Object> map = items.get(position);
		String promptText = (String) map.get("searcherPromptItemText");
		viewHolder.promptText.setText(promptText);
		// The count value is cast to String, so a non-string count in the map throws
		// ClassCastException.
		viewHolder.countText.setText((String) map.get("searcherPromptItemCount"));
		viewHolder.dontPressImage.setOnClickListener(new PromptImageClickListener(this, promptText));
		return convertView;
	}

	class PromptViewHolder {
		TextView promptText;
		TextView countText;
		DontPressWithParentImageView dontPressImage;
	}
}
