/*
 * Hosts a GoodsListFragment that fills the list layout, forwarding the intent's list source,
 * target URL and category directory as fragment arguments. onCreate builds the bundle and initView
 * attaches the fragment with it; the title hooks do nothing.
 */
package com.solrara.taoke.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.solrara.base.TitlebarActivity;
import com.solrara.taoke.R;
import com.solrara.taoke.fragment.GoodsListFragment;
import com.solrara.util.LogTag;

public class GoodsListActivity extends TitlebarActivity {
    private static final String logTag = LogTag.makeLogTag(GoodsListActivity.class);
    private Bundle fragmentArgs;
    private GoodsListFragment goodsFragment;
    private int listSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragmentArgs = new Bundle();
        // A missing source extra reads as 0 and is replaced by 2, while any other value passes
        // through. Example: no extra gives 2, and an extra of 1 stays 1.
        listSource = getIntent().getIntExtra("list_fragment_source", 0);
        listSource = listSource==0 ? 2 : listSource;

        fragmentArgs.putInt("list_fragment_source", listSource);
        fragmentArgs.putString("target_url", getIntent().getStringExtra("target_url"));
        fragmentArgs.putString("cate_dir", getIntent().getStringExtra("cate_dir"));
        Log.d(logTag, "url = "+ getIntent().getStringExtra("target_url"));
        Log.d(logTag, "title = "+ getIntent().getStringExtra("cate_dir"));

        // fragmentArgs must be filled before initView reads it, so it is built here, ahead of
        // super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initTitleText() {
    }



    @Override
    public void initView() {
        setContentView(R.layout.wuyou_list);
        goodsFragment = new GoodsListFragment();
        goodsFragment.setArguments(fragmentArgs);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears any fragment already in the container, so only this list remains there.
        ft.replace(R.id.home_fragment_container, goodsFragment);
        ft.commit();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.d(logTag, "onattatchFragment");
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
