/*
 * Hosts a CategoryListFragment that fills the list layout, passing it the target URL and category
 * directory from the launching intent plus a fixed source value of 2. onCreate builds the argument
 * bundle and initView hands it to a new fragment placed in the container; the title hooks do
 * nothing.
 */
package com.solrara.taoke.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.solrara.base.TitlebarActivity;
import com.solrara.taoke.R;
import com.solrara.taoke.fragment.CategoryListFragment;
import com.solrara.util.LogTag;

public class CategoryListActivity extends TitlebarActivity {
    
	private Bundle fragmentArgs;
	private CategoryListFragment listFragment;
	private static final String logTag = LogTag.makeLogTag(CategoryListActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView reads fragmentArgs, so the bundle is filled here, ahead of super.onCreate, and
		// must exist by the time initView runs.
		fragmentArgs = new Bundle();
		fragmentArgs.putInt("list_fragment_source", 2);
		fragmentArgs.putString("target_url", getIntent().getStringExtra("target_url"));
		fragmentArgs.putString("cate_dir", getIntent().getStringExtra("cate_dir"));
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
		listFragment = new CategoryListFragment();
		listFragment.setArguments(fragmentArgs);
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment the container already holds, so a repeated initView
        // leaves one list, not two.
        ft.replace(R.id.home_fragment_container, listFragment);
        ft.commit();
	}


	@Override
	public void onPostInit(Bundle savedInstanceState) {
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		Log.d(logTag, "onattatchFragment");
	}

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    
    
}
