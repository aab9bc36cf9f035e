/*
 * initView sets the list layout and passes the search_mode extra, or 0 when it is absent, to a new
 * SearchFragment placed in the layout's fragment container. The title hooks and onPostInit do
 * nothing.
 */
package com.solrara.taoke.activity;

import android.os.Bundle;

import com.solrara.base.TitlebarActivity;
import com.solrara.taoke.R;
import com.solrara.taoke.fragment.SearchFragment;

/** Hosts a SearchFragment; search_mode chooses the search type. */
public class SearchActivity extends TitlebarActivity {

    @Override
    public void initView() {
        setContentView(R.layout.wuyou_list);
        Bundle args = new Bundle();
        args.putInt("search_mode", getIntent().getIntExtra("search_mode", 0));
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        // replace removes any fragment already in the container, and commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment_container, fragment).commit();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initTitleText() {
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
    }
}
