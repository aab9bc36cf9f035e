/*
 * Lists categories loaded in the background from a URL passed in the arguments, or from the API
 * domain's category path when none is passed. onCreate settles the URL and the title, and
 * onCreateView builds an empty adapter and starts the load. The task fills the adapter when it
 * returns. A tapped row opens GoodsListActivity with the category's name and its own target URL.
 */
package com.solrara.taoke.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solrara.base.BaseFragment;
import com.solrara.bean.CategoryBean;
import com.solrara.net.NetworkClient;
import com.solrara.parser.CategoryListParser;
import com.solrara.taoke.R;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.adapter.CategoryAdapter;
import com.solrara.util.LogTag;
import com.solrara.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories at target_url, or the API's category list when none is given; a tap opens that
 * category's goods list.
 */
public class CategoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = LogTag.makeLogTag(CategoryListFragment.class);
    private String targetUrl;
    private String cateDir;
    private CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are optional; without a bundle each stays null and falls back below.
        targetUrl = getArguments() == null ? null : getArguments().getString("target_url");
        cateDir = getArguments() == null ? null : getArguments().getString("cate_dir");
        if (StringUtil.isEmpty(targetUrl)) {
            // An empty or missing target_url becomes the API domain resource followed by
            // v2/categories/.
            targetUrl = getResources().getString(R.string.HTTP_APP_API_DOMAIN) + "v2/categories/";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wuyou_category_list, container, false);
        ListView listView = (ListView) v.findViewById(R.id.category_listview);
        // The adapter starts with an empty list, so nothing shows until CategoryLoadTask delivers.
        adapter = new CategoryAdapter(context, new ArrayList<CategoryBean>(), listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The title is the cate_dir argument when one is given, otherwise the category string.
        setupTitleBar(v, StringUtil.isEmpty(cateDir) ? getResources().getString(R.string.category) : cateDir);
        v.findViewById(R.id.public_title_left_layout).setVisibility(View.VISIBLE);
        initView(v);
        new CategoryLoadTask().execute(targetUrl);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryBean category = (CategoryBean) adapter.getItem(position);
        Intent intent = new Intent(context, GoodsListActivity.class);
        // The extras use the same cate_dir and target_url keys that this fragment reads from its
        // arguments.
        intent.putExtra("cate_dir", category.getName());
        intent.putExtra("target_url", category.getTargetUrl());
        startActivity(intent);
    }

    @Override
    public Bundle provideBundle(boolean isBackAction) {
        return null;
    }

    private class CategoryLoadTask extends AsyncTask<String, Void, List<CategoryBean>> {

        @Override
        protected List<CategoryBean> doInBackground(String... params) {
            try {
                return CategoryListParser.parse(NetworkClient.getInstance(context).request(params[0]));
            } catch (Exception e) {
                Log.e(TAG, "", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<CategoryBean> categories) {
            if (categories == null) {
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The categories are handed to the adapter, and notifyDataSetChanged redraws the rows.
            adapter.setCategories(categories);
            adapter.notifyDataSetChanged();
        }
    }
}
