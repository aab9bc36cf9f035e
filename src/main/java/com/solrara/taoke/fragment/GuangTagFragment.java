/*
 * Shows the tag page as a three-column grid inside a pull-to-refresh list and opens a goods list
 * when a tag is tapped. Data comes first from a disk cache built on the tags URL. A cache hit is
 * rendered through ShowCacheRunnable, which starts a background refresh only when
 * CacheUtil.isRefresh reports the cache is due. A cache miss starts LoadTagsTask directly.
 * LoadTagsTask fetches and parses on a worker thread, and handleResult then picks the list, empty,
 * retry or refresh-failed state, with refreshRequested telling a pull refresh apart from a normal
 * load.
 */
package com.solrara.taoke.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solrara.base.BaseFragment;
import com.solrara.bean.TagBean;
import com.solrara.bean.TagPage;
import com.solrara.net.NetworkClient;
import com.solrara.parser.TagPageParser;
import com.solrara.taoke.R;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.adapter.ClickableAdapter;
import com.solrara.taoke.adapter.TagAdapter;
import com.solrara.taoke.view.PullToRefreshBase;
import com.solrara.taoke.view.PullToRefreshListView;
import com.solrara.util.CacheUtil;
import com.solrara.util.Constants;
import com.solrara.util.LogTag;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuangTagFragment extends BaseFragment implements View.OnClickListener, ClickableAdapter.OnCategoryClickListener, PullToRefreshBase.OnRefreshListener {

	private static final String TAG = LogTag.makeLogTag(GuangTagFragment.class);
	private View errorView;
	private View noDataView;
	private View progressView;

	private View footerView;
	private PullToRefreshListView listView;

	private TagAdapter adapter;

	/**
	 * Built in onCreate from the API domain resource plus "tags/"; every fetch and the disk cache
	 * name use it.
	 */
	private String tagsUrl;
	private TagPage tagStruct;
	/**
	 * Same string as tagsUrl, used for refresh timestamps and CacheUtil.isRefresh; it is separate
	 * from the URL-encoded name the cache file is stored under.
	 */
	private String cacheKey;
	/**
	 * Set by onRefresh and cleared in handleResult, so a failure after a pull refresh shows a
	 * toast instead of the retry view.
	 */
	private boolean refreshRequested;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagsUrl = context.getResources().getString(R.string.HTTP_APP_API_DOMAIN) + "tags/";
		cacheKey = tagsUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wuyou_guang, container, false);

		progressView = v.findViewById(R.id.list_progress_layout);
		noDataView = v.findViewById(R.id.wuyou_list_no_data);
		footerView = inflater.inflate(R.layout.wuyou_guang_item_footer, null, false);

		listView = (PullToRefreshListView) v.findViewById(R.id.wuyou_guangtag_listview);
		listView.setRefreshing(); // 第一次加载数据是转菊花
		listView.setOnRefreshListener(this);
		errorView = v.findViewById(R.id.wuyou_list_error_prompt);
		adapter = new TagAdapter(getActivity(), new ArrayList<TagBean>(),listView.getRefreshableView());
		// TagAdapter holds the tags, and ClickableAdapter lays them out three per row and reports
		// taps to onCategoryClick.
		ClickableAdapter<TagBean> clickableAdapter = new ClickableAdapter<TagBean>(getActivity(),adapter);
		clickableAdapter.setColumns(3);
		clickableAdapter.setOnCategoryClickListener(this);
		listView.getRefreshableView().setAdapter(clickableAdapter);
		// The footer is added as not selectable, so it can't be clicked or selected like a row.
		listView.getRefreshableView().addFooterView(footerView,null, false);
		setupTitleBar(v, getResources().getString(R.string.tab_text_guang)); // 设置标题
		// Must come after the view lookups above, because both the cache path and the task touch
		// listView and the state views.
		loadTags(tagsUrl);
		return v;
	}

	public void loadTags(String url) {
		// The network is only hit on a cache miss; on a hit, the decision to refresh is made later
		// inside ShowCacheRunnable.
		if (!loadFromCache(url)) {
			LoadTagsTask task = new LoadTagsTask();
			task.execute(tagsUrl);
			Constants.RefreshTimeStore.lastRefreshTimes.put(cacheKey,System.currentTimeMillis()); // 记录加载数据的时间
		}
	}

	public boolean loadFromCache(String url) {
		// The disk name is "guanglist" plus the trimmed tagsUrl, URL-encoded; onTagsLoaded saves
		// under the same expression, so the two must change together.
		Object obj = CacheUtil.load(getActivity(),URLEncoder.encode("guanglist" + tagsUrl.trim()));

		boolean loadOk = false;
		if (null != obj) {
			Log.d(TAG, "object is not null ");
			//判断缓存是否过期，过期要刷新
			if (CacheUtil.isRefresh(cacheKey)) {
				listView.setRefreshing(); // 缓存过期，转菊花
			}

			ShowCacheRunnable showCacheRunnable = new ShowCacheRunnable();
			showCacheRunnable.setTags(obj);
			// A zero delay still defers rendering, and any refresh, to a later pass of the UI
			// thread's queue instead of running them inside this call, while loadFromCache returns
			// true at once.
			listView.postDelayed(showCacheRunnable, 0);
			loadOk = true;
		} else {
			Log.d(TAG, "object is  " + obj);
		}
		return loadOk;
	}

	/**
	 * 
	 * <br>
	 * 功能简述: 显示缓存的数据，缓存过期时再刷新
	 * <br>
	 */
	public class ShowCacheRunnable implements Runnable {

		public Object tags;

		public void setTags(Object tagBeanRef) {
			tags = tagBeanRef;
		}

		@Override
		public void run() {
			try {// 防止异常
				// Casts the cached object back to TagPage; a wrong type or any other exception is
				// caught and logged below, leaving the list as it was.
				onTagsLoaded((TagPage) tags);
				if (CacheUtil.isRefresh(cacheKey)) { // 缓存过期需要刷新
					// onRefresh also sets refreshRequested, so if this background refresh fails
					// the cached list stays and only a toast appears.
					onRefresh();  //设置异步刷新
					Constants.RefreshTimeStore.lastRefreshTimes.put(cacheKey, System.currentTimeMillis());// 更新刷新时间
				} else {
					listView.onRefreshComplete(); // 缓存未过期，不刷新，复位
				}
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onclick");
		switch (v.getId()) {
		// Both the retry control and the error view reload through loadTags, which tries the cache
		// again before the network.
		case R.id.wuyou_listview_loading_retry:
		case R.id.wuyou_list_error_prompt:
			Log.d(TAG, "list retry");
			loadTags(tagsUrl);
			break;
		default:
			break;

		}
	}

	public void onTagsLoaded(TagPage tags) {
		tagStruct = tags;
		adapter.setData(tagStruct.getTags());
		adapter.notifyDataSetChanged();
		showList();

		// Only non-empty pages are cached, so an empty response never overwrites a cached copy
		// that has tags.
		if (tagStruct.getTags() != null && tagStruct.getTags().size() != 0) {
			Log.d(TAG, "saveObjectToDisk mGuangTagStruct = " + tagStruct);
			CacheUtil.save(tagStruct, getActivity(),
							URLEncoder.encode("guanglist" + tagsUrl.trim()));
		}
	}

	/**
	 * 返回来源activity提供的参数
	 */
	@Override
	public Bundle provideBundle(boolean back) {
		// Returns null: this fragment needs no arguments from its activity.
		return null;
	}

	@Override
	public void onCategoryClick(int columnIndex, int rowIndex) {
		// The tag is taken by rowIndex from the page last passed to onTagsLoaded, and its cate_dir
		// and target_url go to GoodsListActivity as extras.
		TagBean cate = tagStruct.getTags().get(rowIndex);
		Intent intent = new Intent();
		intent.putExtra("cate_dir", cate.getCateDir());
		intent.putExtra("target_url", cate.getTargetUrl());
		intent.setClass(getActivity(), GoodsListActivity.class);

		// umeng
		Map<String, String> umengParameters = new HashMap<String, String>();
		umengParameters.put("dirname", cate.getTargetUrl());
		MobclickAgent.onEvent(context, "shopping_cate", umengParameters);
		getActivity().startActivity(intent);

	}

	private class LoadTagsTask extends AsyncTask<String, TagPage, TagPage> {

		@Override
		protected void onPreExecute() {
			// Only the first load shows the full-screen progress view; later loads keep the
			// current list visible while the pull spinner runs.
			if (tagStruct == null) { //为空，首次加载才显示转菊花
				showProgress();
			}
		}

		@Override
		protected TagPage doInBackground(String... params) {
			return fetchTags(params);
		}

		protected TagPage fetchTags(String... params) {
			TagPage data = new TagPage();
			try {
				// The varargs are not read; the request always goes to tagsUrl, which is why
				// onRefresh can execute the task with no arguments.
				String rs = NetworkClient.getInstance(getActivity()).request(tagsUrl);
				data = TagPageParser.parse(rs);
			} catch (Exception e) {
				Log.e(TAG, "", e);
				// A request or parse error is caught and returned as a fresh page flagged
				// unsuccessful, so handleResult deals with it as a failed result.
				data.setSuccess(false);
			}
			return data;
		}

		@Override
		protected void onPostExecute(TagPage result) {
			handleResult(result);
		}

		protected void handleResult(TagPage data) {
			super.onPostExecute(data);
			if (!data.isSuccess()) {//获取数据失败
				// After a failed pull refresh, the toast is shown and the spinner stops, keeping
				// whatever was on screen; after a failed normal load, the retry view appears only
				// if the page holds no tags.
				if (refreshRequested) { //刷新失败
					refreshRequested = false;
					Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
					listView.onRefreshComplete();// 刷新结束，复位
				} else { // 获取数据失败
					if (data.getTags() == null || data.getTags().size() == 0) { // 没有数据
						showRetry();
						Log.d(TAG, "加载失败，显示重试按钮");
					}
				}
			} else { // 获取数据成功
				refreshRequested = false;
				// A successful but empty page shows the no-data view instead of an empty grid.
				if (data.getTags() == null || data.getTags().size() == 0) { //获取到数据为空，显示空数据界面
					Log.d(TAG, "未获取到数据");
					showEmpty();
					listView.onRefreshComplete();// 刷新结束，复位
				} else {//成功获取到非空数据
					onTagsLoaded(data);
					// The spinner is reset only if it is running, such as after the first load
					// that onCreateView started with setRefreshing.
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();// 刷新结束，复位
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// onPostExecute runs on the UI thread after this method returns, so the flag set after
		// execute is still seen by handleResult.
		new LoadTagsTask().execute();
		refreshRequested = true;
	}

	public void showProgress() {
		errorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		if (progressView.getVisibility() != View.VISIBLE) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	public void showList() {
		errorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void hideAll(Object... bs) {
		errorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}

	public void showRetry() {
		Log.d(TAG, "setListFail");
		hideAll();
		errorView.setVisibility(View.VISIBLE);
		// Makes the error view a click target, so a tap goes through onClick back to loadTags.
		errorView.setOnClickListener(this);
	}

	public void showEmpty() {
		hideAll();
		noDataView.setVisibility(View.VISIBLE);
	}

}
