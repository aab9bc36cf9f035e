/*
 * Binds a list of TagBean to rows inflated from the guang item layout. Each row gets its name
 * text, and its image goes to ImageLoader with a default drawable.
 */
package com.solrara.taoke.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrara.bean.TagBean;
import com.solrara.image.loader.ImageLoader;
import com.solrara.taoke.R;

import java.util.List;

/** The guang tab's tags: each tag's image and name. */
public class TagAdapter extends BaseAdapter {

    private final Activity activity;
    private List<TagBean> tags;

    public TagAdapter(Activity activity, List<TagBean> tags, ListView listView) {
        this.activity = activity;
        this.tags = tags;
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setData(List<TagBean> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before data arrives.
        return tags != null ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row without a recycled view is inflated; a recycled row has its text and image
        // overwritten below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.wuyou_guang_item, parent, false);
        }
        TagBean tag = tags.get(position);
        ((TextView) convertView.findViewById(R.id.guang_tag_name)).setText(tag.getTagName());
        ImageLoader.with(activity).display((ImageView) convertView.findViewById(R.id.guang_tag_img),
                tag.getTagImage(), R.drawable.item_default, position, false);
        return convertView;
    }
}
