/*
 * Shows a paged, pull-to-refresh goods list, either as the home screen (listSource 1, with banner,
 * category, recommend and sort headers) or as a plain category list. onCreateView builds the views
 * and calls requestListData, which serves page 1 from CacheUtil when it can and otherwise starts a
 * ListLoadTask. Its applyResult passes each successful page to onListLoaded, advances pageNo and
 * starts one prefetch task whose goods are parked in prefetchedGoods and returned by the next task
 * without a network call. onRefresh and changeSort call resetPaging before loading page 1, so that
 * page replaces the list instead of being appended. The UI thread and the background fetch share
 * the fields pageNo, needClear, isLoading, isSortChanging, isPullRefresh, loadedFromCache,
 * goodsList and prefetchedGoods.
 */
package com.solrara.taoke.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.solrara.base.BaseFragment;
import com.solrara.bean.BannerBean;
import com.solrara.bean.CategoryBean;
import com.solrara.bean.GoodsBean;
import com.solrara.bean.GoodsListResult;
import com.solrara.image.loader.ImageLoader;
import com.solrara.net.NetworkClient;
import com.solrara.net.TaskManager;
import com.solrara.parser.GoodsListParser;
import com.solrara.taoke.R;
import com.solrara.taoke.activity.CategoryListActivity;
import com.solrara.taoke.activity.CommonActivity;
import com.solrara.taoke.activity.ControllActivity;
import com.solrara.taoke.activity.DetailActivity;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.activity.SearchActivity;
import com.solrara.taoke.adapter.BannerAdapter;
import com.solrara.taoke.adapter.ClickableAdapter;
import com.solrara.taoke.adapter.GoodsListAdapter;
import com.solrara.taoke.view.AutoScrollViewPager;
import com.solrara.taoke.view.PagerIndicator;
import com.solrara.taoke.view.PullToRefreshBase;
import com.solrara.taoke.view.PullToRefreshListView;
import com.solrara.util.CacheUtil;
import com.solrara.util.Constants;
import com.solrara.util.DeviceUtil;
import com.solrara.util.LogTag;
import com.solrara.util.StringUtil;
import com.solrara.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on header, sort, footer and title views, row taps forwarded by ClickableAdapter,
 * and pull-to-refresh. onTouch only repositions the floating sort bar.
 */
public class GoodsListFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener,
		ClickableAdapter.OnCategoryClickListener, PullToRefreshBase.OnRefreshListener {

	static final String logTag = LogTag.makeLogTag(GoodsListFragment.class);

	/**
	 * Page number for the next request. requestListData sets it when given a non-zero page,
	 * applyResult increments it after each shown page, and resetPaging sets it back to 1. While
	 * onListLoaded runs, it still holds the number of the page being shown.
	 */
	int pageNo = 1;
	/**
	 * Fixed once in onCreate from the starting targetUrl. CacheSaveTask and loadFromCache build
	 * their keys from the URL current at call time, so the two can differ after targetUrl changes.
	 */
	private String cacheKey;
	/**
	 * Set from the "list_fragment_source" argument, or 1 when there are no arguments. Value 1
	 * picks the home layout and adds the sort header. Values 3, 4 and 6 hide the floating sort bar
	 * and make updateSortBarPosition a no-op.
	 */
	int listSource = 2;

	/**
	 * Read only in onListLoaded: when true, the list jumps to row 0 once and the flag is cleared.
	 */
	private boolean scrollToTop;

	/**
	 * Floating copy of the sort bar above the list. updateSortBarPosition shows it once the
	 * in-list sort header has scrolled to the top edge.
	 */
	View topSortView;
	private View errorPromptView;

	private View topSortItem1;
	private View topSortItem2;
	private View topSortItem3;

	/**
	 * Twin of the top sort items inside headerSort. onClick keeps both sets in the same selected
	 * state.
	 */
	private View headerSortItem1;
	private View headerSortItem2;
	private View headerSortItem3;

	private TextView titleText;
	private ImageView titleImageView;

	/**
	 * Set by loadFromCache and consumed by the next onListLoaded. When set, that call replaces the
	 * rows with the cached page instead of checking the page count.
	 */
	private boolean loadedFromCache;
	/**
	 * Set when onRefresh starts a load. applyResult uses it to show the refresh-failed toast and
	 * stop the pull spinner, then clears it.
	 */
	private boolean isPullRefresh;
	/**
	 * Set by changeSort. onPreExecute then shows full-screen progress, and a failure shows the
	 * switch-failed toast instead of an error view.
	 */
	private boolean isSortChanging;
	/**
	 * When true, the next onListLoaded starts a new goodsList instead of appending. applyResult
	 * also discards prefetch results while it is set.
	 */
	private boolean needClear=false;
	/**
	 * True from onPreExecute until applyResult of any ListLoadTask, prefetches included. Only
	 * requestListData checks it, and it returns without doing anything while a load is running.
	 */
	private boolean isLoading = false;
	/**
	 * Updated from each parsed network response, including prefetches. onListLoaded removes the
	 * footer once pageNo exceeds it.
	 */
	int totalPages = 2;

	private View headerBanner;
	private View headerCategory;
	private View headerSort;
	ListView goodsListView;
	private PullToRefreshListView refreshListView;

	/**
	 * Rows handed to the adapter; null until the first page is shown. onListLoaded appends to it
	 * or replaces it.
	 */
	private List<GoodsBean> goodsList;
	/**
	 * Goods of the next page, fetched ahead of time. The next ListLoadTask returns them instead of
	 * calling the network and clears the field.
	 */
	private List<GoodsBean> prefetchedGoods;
    private GoodsListAdapter goodsAdapter;
	LoadCallback loadCallback = new FooterLoadMoreListener(this);

	private String cateDir;

	private String baseUrl;

	/**
	 * URL of the current list. The page number travels separately as the pn argument of
	 * NetworkClient.request.
	 */
	String targetUrl;

	/**
	 * Query pair that onClick merges into targetUrl through UrlUtil.setParam. onCreateView also
	 * uses it to build the home index URL.
	 */
	private String sortParam="sort=datetime";//datetime、sellnum、limited

	// 首页轮播部分
	private AutoScrollViewPager viewPager;
	PagerIndicator pageIndicator;

	View scrollToTopBtn;
	private View titleView;
	private View noDataView;
	private View progressLayout;
    View footerView;
    private View footerLoadingView;
    private View footerRetryView;

	/**
	 * The hosting activity, captured in onCreate and used for resources, toasts, image loading and
	 * starting activities.
	 */
	Context context;

	/**
	 * Reads the arguments. With no arguments, targetUrl is the list base URL, cateDir stays null
	 * and listSource is 1. The fragment also registers itself in the static
	 * ControllActivity.homeFragment, so the most recently created instance is the one stored
	 * there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(logTag, "ListFragment onCreate");
		context = getActivity();

		String host = context.getResources().getString(R.string.HTTP_APP_API_DOMAIN);
		baseUrl = String.format("%sv2/list/",host);
		targetUrl = getArguments() == null ? baseUrl
				: getArguments().getString("target_url");
		cateDir = getArguments() == null ? cateDir : getArguments().getString(
				"cate_dir");
		listSource = getArguments() == null ? 1 : getArguments()
				.getInt("list_fragment_source");

		// "goodsstruct" plus the trimmed URL, URL-encoded with the one-argument URLEncoder.encode.
		// loadFromCache and CacheSaveTask build the same string for the same URL.
		cacheKey = URLEncoder.encode("goodsstruct" + targetUrl.trim());

		Log.d(logTag, "mSource = " + listSource);

		ControllActivity.homeFragment = this;
	}

	/**
	 * Inflates the layout that matches listSource, wires the sort, title and footer views, then
	 * starts the first load. Home lists use the index URL; other lists use page 1 with the banner
	 * and category headers removed.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(logTag, "HomeFragment onCreateView");

		View homeView = null;
		if (1 == listSource) {
			homeView = inflater.inflate(R.layout.wuyou_home_fragment, container,
					false);
		} else {
			homeView = inflater.inflate(R.layout.wuyou_list_fragment, container,
					false);
		}
		progressLayout = homeView
				.findViewById(R.id.list_progress_layout);
		noDataView = homeView
				.findViewById(R.id.wuyou_list_no_data);

		topSortView = homeView.findViewById(R.id.top_sort_view);

		topSortItem1 = topSortView
				.findViewById(R.id.wuyou_sort_textview1);
		topSortItem2 = topSortView
				.findViewById(R.id.wuyou_sort_textview2);
		topSortItem3 = topSortView
				.findViewById(R.id.wuyou_sort_textview3);
		topSortItem1.setSelected(true);
		topSortItem1.setOnClickListener(this);
		topSortItem2.setOnClickListener(this);
		topSortItem3.setOnClickListener(this);
		titleView = homeView.findViewById(R.id.home_titleview);
		titleText = (TextView) titleView
				.findViewById(R.id.wuyou_public_title_textview);
		titleImageView = (ImageView) titleView
				.findViewById(R.id.wuyou_public_title_imageview);

		refreshListView = (PullToRefreshListView) homeView
				.findViewById(R.id.goods_listview);
		refreshListView.setOnRefreshListener(this);
		errorPromptView = homeView
				.findViewById(R.id.wuyou_list_error_prompt);
		goodsListView = refreshListView.getRefreshableView();
		// Starts with an empty list; onListLoaded later supplies goodsList. ClickableAdapter wraps
		// it and reports row taps to onCategoryClick through the listener set below.
		goodsAdapter = new GoodsListAdapter(context, new ArrayList<GoodsBean>(), goodsListView);

		headerBanner = View
				.inflate(context, R.layout.wuyou_goods_list_header, null);
		headerCategory = View.inflate(context,
				R.layout.wuyou_goods_list_header_category, null);
		headerSort = View.inflate(context,
				R.layout.wuyou_goods_list_header_sort, null);
		headerSortItem1 = headerSort
				.findViewById(R.id.wuyou_sort_textview1);
		headerSortItem2 = headerSort
				.findViewById(R.id.wuyou_sort_textview2);
		headerSortItem3 = headerSort
				.findViewById(R.id.wuyou_sort_textview3);
		headerSortItem1.setSelected(true);
		headerSortItem1.setOnClickListener(this);
		headerSortItem2.setOnClickListener(this);
		headerSortItem3.setOnClickListener(this);

        footerView = View.inflate(context, R.layout.wuyou_goods_list_footer, null);
        footerLoadingView = footerView.findViewById(R.id.wuyou_listview_loading_view);
        footerRetryView = footerView.findViewById(R.id.wuyou_listview_loading_retry);

        ClickableAdapter clickableAdapter = new ClickableAdapter<>(context, goodsAdapter);
        clickableAdapter.setViewType(2);
        clickableAdapter.setOnCategoryClickListener(this);

		// Headers and the footer are added before setAdapter, because ListView before API 19
		// rejects addHeaderView once an adapter is set.
		goodsListView.addHeaderView(headerBanner, null, false);
		goodsListView.addHeaderView(headerCategory, null, false);
		// Sources 3, 4 and 6 have no sort bar at all. Only source 1 puts the sort header inside
		// the list; other sources, such as 5 from a category tap, keep just the floating bar.
		if (4 == listSource
				|| 3 == listSource
				|| 6 == listSource) {
			topSortView.setVisibility(View.GONE);
		} else if (1 == listSource) {
			goodsListView.addHeaderView(headerSort, null, false);
		}

        goodsListView.addFooterView(footerView, null, false);
		goodsListView.setAdapter(clickableAdapter);

		refreshListView.setOnScrollListener(scrollListener);
		scrollToTopBtn = homeView
				.findViewById(R.id.wuyou_goods_listview_uptofirst_img);

		scrollToTopBtn.setOnClickListener(this);
		// Runs before layout, when headerSort.getTop() is still 0, so the floating bar starts
		// visible for sources that use it.
		updateSortBarPosition(null);

		if (listSource == 1) {
			targetUrl = String.format("%sv2/index/?%s",
                    context.getResources().getString(R.string.HTTP_APP_API_DOMAIN),
                    sortParam);
			// Page 0 keeps pageNo at 1, and null leaves header visibility unchanged, so the home
			// headers stay.
			requestListData(0, targetUrl, null);
			homeView.findViewById(R.id.pubic_title_layout).setBackgroundColor(
					getResources().getColor(R.color.wuyou_topic_baoyou));
			homeView.findViewById(
					R.id.public_title_left_layout).setVisibility(View.GONE);
			homeView.findViewById(R.id.title_left_btn)
					.setVisibility(View.GONE);
			homeView.findViewById(R.id.title_right_btn)
					.setBackgroundResource(R.drawable.wuyou_home_searchicon);
			homeView.findViewById(R.id.title_right_btn)
					.setTag("search");
		} else {
				// Page 1 with false removes the banner and category headers, so a category list
				// shows goods rows only.
				requestListData(1, targetUrl, false);
			setTitle(cateDir);
			homeView.findViewById(R.id.public_title_left_layout)
					.setVisibility(View.VISIBLE);
			homeView.findViewById(R.id.title_left_btn)
					.setVisibility(View.VISIBLE);
			homeView.findViewById(R.id.title_right_btn)
					.setVisibility(View.VISIBLE);
			homeView.findViewById(R.id.title_right_btn)
					.setBackgroundResource(R.drawable.wuyou_list_searchicon);
			homeView.findViewById(R.id.title_right_btn)
					.setTag("search");
		}
		homeView.findViewById(R.id.public_title_right_layout).setVisibility(
				View.VISIBLE);
		homeView.findViewById(R.id.title_right_btn)
				.setVisibility(View.VISIBLE);
		homeView.findViewById(R.id.title_right_btn)
				.setOnClickListener(this);
		
		super.initView(homeView);
		return homeView;
	}

	public void clearState() {

	}


	@SuppressWarnings("deprecation")
	private void setupBanner(List<BannerBean> banners) {
		// No banners means the pager and indicator keep whatever they held before.
		if (banners == null || banners.size() == 0)
			return;
		pageIndicator = (PagerIndicator) headerBanner
				.findViewById(R.id.pagerIndicate1);
		pageIndicator.setCount(banners.size());

		viewPager = (AutoScrollViewPager) headerBanner
				.findViewById(R.id.view_pager);

		// The looping adapter plus the 3000 ms auto-scroll cycles the banners. The page listener
		// below keeps the indicator in step.
		BannerAdapter bannerAdapter = new BannerAdapter(context, banners).setLooping(true);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setInterval(3000L);
		viewPager.startAutoScroll();
		// The start index is a multiple of banners.size(), so it maps to the first banner while
		// being a large index; the index times the page width must still fit the pager's int
		// scroll offset. With 4 banners, 99999 % 4 is 3, giving 99996. With 3
		// banners the remainder is 0 and the index stays 99999.
		viewPager.setCurrentItem(99999-99999%banners.size());
		viewPager.setOnPageChangeListener(new PagerPageListener(this));
		if (banners.size() == 1) {
			// INVISIBLE rather than GONE, so the header keeps its height when there is only one
			// banner.
			pageIndicator.setVisibility(View.INVISIBLE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Fills the first three slots from categories 0 to 2 and tags each view with its CategoryBean
	 * for onClick; the fourth slot is a fixed "更多" entry. With only two categories, get(2) throws.
	 * The exception is logged, slots 1 and 2 stay bound, and slot 3 and the "more" slot get no
	 * click handling.
	 */
	@SuppressWarnings("deprecation")
	public void setupHeaderCategories(List<CategoryBean> categories) {
		Log.d(logTag, "initHeaderCategoryView");

		if (categories == null || categories.size() == 0)
			return;

		headerCategory.setVisibility(View.VISIBLE);
		try {
			View categoryView1 = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_layout1);
			TextView categoryText1 = (TextView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_textview1);
			ImageView categoryImage1 = (ImageView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_img1);

			CategoryBean category = categories.get(0);

            ImageLoader.with(context).display(categoryImage1, category.getImageUrl(), R.drawable.item_default, 0, false);

			categoryView1.setOnClickListener(this);
			categoryView1.setTag(category);
			categoryText1.setText(category.getName());

			// second img
			View categoryView2 = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_layout2);
			TextView categoryText2 = (TextView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_textview2);
			ImageView categoryImage2 = (ImageView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_img2);

			CategoryBean category2 = categories.get(1);
			categoryView2.setTag(category2);

            ImageLoader.with(context).display(categoryImage2, category2.getImageUrl(), R.drawable.item_default, 0, false);

			categoryView2.setOnClickListener(this);
			categoryText2.setText(category2.getName());

			// thr img

			View categoryView3 = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_layout3);
			TextView categoryText3 = (TextView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_textview3);
			ImageView categoryImage3 = (ImageView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_img3);

			CategoryBean category3 = categories.get(2);
			categoryView3.setTag(category3);
            ImageLoader.with(context).display(categoryImage3, category3.getImageUrl(), R.drawable.item_default, 0, false);

			categoryView3.setOnClickListener(this);
			categoryText3.setText(category3.getName());

			View categoryMoreView = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_layout4);
			TextView categoryMoreText = (TextView) headerCategory
					.findViewById(R.id.wuyou_goods_list_header_category_textview4);

			categoryMoreView.setOnClickListener(this);
			categoryMoreText.setText("更多");
		} catch (Exception e) {
			Log.e(logTag, "", e);
		}

	}

	/**
	 * Binds five ad slots to the fixed keys "ad_id1" to "ad_id5" and tags each view with its
	 * BannerBean for onClick. A missing key gives null, so getImageUrl throws. The exception is
	 * caught and logged, leaving that slot and every later one unbound; a null map fails the same
	 * way at the first lookup.
	 */
	public void setupHeaderRecommend(Map<String, BannerBean> recommends) {
		Log.d(logTag, "initHeaderRecommendView");
		try {
			View baoyou = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_recommend_baoyou);
			ImageView adimage1 = (ImageView) headerCategory
					.findViewById(R.id.ad_image1);

			View daren = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_recommend_daren);
			ImageView adimage2 = (ImageView) headerCategory
					.findViewById(R.id.ad_image2);

			View ershifengding = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_recommend_ershifengding);
			ImageView adimage3 = (ImageView) headerCategory
					.findViewById(R.id.ad_image3);

			View shoujizhoubian = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_recommend_shoujizhoubian);
			ImageView adimage4 = (ImageView) headerCategory
					.findViewById(R.id.ad_image4);

			View jinrigengxing = headerCategory
					.findViewById(R.id.wuyou_goods_list_header_recommend_jinrigengxin);
			ImageView adimage5 = (ImageView) headerCategory
					.findViewById(R.id.ad_image5);
			
			BannerBean rec1 = recommends.get("ad_id1");
            ImageLoader.with(context).display(adimage1, rec1.getImageUrl(), R.drawable.item_default, 0, false);

			baoyou.setOnClickListener(this);
			baoyou.setTag(rec1);

			BannerBean rec2 = recommends.get("ad_id2");
            ImageLoader.with(context).display(adimage2, rec2.getImageUrl(), R.drawable.item_default, 0, false);

			daren.setOnClickListener(this);
			daren.setTag(rec2);

			BannerBean rec3 = recommends.get("ad_id3");
            ImageLoader.with(context).display(adimage3, rec3.getImageUrl(), R.drawable.item_default, 0, false);

			ershifengding.setOnClickListener(this);
			ershifengding.setTag(rec3);

			BannerBean rec4 = recommends.get("ad_id4");
            ImageLoader.with(context).display(adimage4, rec4.getImageUrl(), R.drawable.item_default, 0, false);

			shoujizhoubian.setOnClickListener(this);
			shoujizhoubian.setTag(rec4);

			BannerBean rec5 = recommends.get("ad_id5");
            ImageLoader.with(context).display(adimage5, rec5.getImageUrl(), R.drawable.item_default, 0, false);

			jinrigengxing.setOnClickListener(this);
			jinrigengxing.setTag(rec5);
		} catch (Exception e) {
			Log.e(logTag, "", e);
		}

	}
	
	/**
	 * A page of 0 keeps the current pageNo, and an empty url keeps the current targetUrl.
	 * isFirstLoadData goes to setHeaderVisible, where null means leave the headers alone. The
	 * cache lookup receives the url argument rather than the updated field.
	 */
	public void requestListData(int page, String url, Boolean isFirstLoadData) {
		Log.d(logTag, "directRequestNetForRefreshList ");
		if (isLoading) {
			return;
		}
		if (page != 0) {
			pageNo = page;
		}
		if (!StringUtil.isEmpty(url)) {
			targetUrl = url;
		}

		boolean isCache = loadFromCache(pageNo, url);
		Log.d(logTag, "isCache " + isCache);
		setHeaderVisible(isFirstLoadData);
		if (!isCache) {
			// Only the network path records the request time here; the cache path records it in
			// CacheRestoreTask, and only when CacheUtil.isRefresh allows.
			new ListLoadTask().execute(String.valueOf(pageNo), targetUrl);
			Constants.RefreshTimeStore.lastRefreshTimes.put(cacheKey,
					System.currentTimeMillis());
		}
	}

	/**
	 * Runs on the TaskManager executor. Its key uses targetUrl as it stands when run() executes,
	 * so a sort change made between submit and run stores the page under the new URL.
	 */
	final class CacheSaveTask implements Runnable {
		
		public GoodsListResult listResult;

		@Override
		public void run() {
			try {
				Log.d(logTag, "object save key  = goodsstruct"+ targetUrl.trim());
				CacheUtil.save(listResult, GoodsListFragment.this.getActivity(),
						URLEncoder.encode("goodsstruct"+targetUrl.trim()));
			} catch (Exception e) {
				Log.e(logTag, "", e);
			}

		}
	}

	/**
	 * Posted to the list view's queue, so it runs on the UI thread after requestListData returns.
	 * It shows the cached page and then calls onRefresh, which sets needClear, so the network
	 * result that follows replaces the cached rows.
	 */
	public class CacheRestoreTask implements Runnable {

		public Object data;

		public void setData(Object data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				onListLoaded((GoodsListResult) data);
				onRefresh();

				if (CacheUtil.isRefresh(cacheKey)) {
					Constants.RefreshTimeStore.lastRefreshTimes.put(cacheKey,
							System.currentTimeMillis());
				}
			} catch (Exception e) {
				Log.e(logTag, "", e);
			}
		}
	}
	
	/**
	 * Returns true when a cached object was found and its display was queued. The refreshing
	 * indicator is started only when CacheUtil.isRefresh says the cache is due.
	 */
	public boolean loadFromCache(int pageNo, String url) {

		String tmpUrl=url;
		if (StringUtil.isEmpty(url)) {
			tmpUrl = "";
		}
		// Only the first page is served from cache; later pages always go to the network. The
		// lookup uses url as passed, not the field targetUrl.
		if (pageNo <= 1) {
			
			Log.d(logTag,"object get key  = goodsstruct" + tmpUrl.trim());
			Object object = CacheUtil.load(getActivity(), URLEncoder.encode("goodsstruct"
					+ tmpUrl.trim()));
			if (object != null) {
				Log.d(logTag,"object is not null ");
				loadedFromCache = true;
				Log.d(logTag, "key = " + cacheKey);
				Log.d(logTag,"isrefresh = "+CacheUtil.isRefresh(cacheKey));
				if (CacheUtil.isRefresh(cacheKey)) {
					refreshListView.setRefreshing();
				}
				CacheRestoreTask task = new CacheRestoreTask();
				task.setData(object);
				
				refreshListView.postDelayed(task, 0L);
				return true;
			}else
			{
				Log.d(logTag,"object is  "+ object);
			}
		}

		return false;
	}

	/**
	 * Clears parked prefetch goods and marks the list for replacement. Callers then start a page-1
	 * task themselves.
	 */
	public void resetPaging() {
		prefetchedGoods= null;
		needClear=true;
		pageNo = 1;
	}

	/**
	 * null leaves the headers as they are. false hides and removes the banner and category headers
	 * and hides the sort header without removing it. true re-adds the two headers only when the
	 * list reports exactly two headers on Honeycomb or newer; otherwise only their visibility
	 * changes.
	 */
	public void setHeaderVisible(Boolean showListHeader) {
		Log.d(logTag, "showListHeader = " + showListHeader);
		if (showListHeader == null) {
			return;
		}
		if (!showListHeader) {
			headerBanner.setVisibility(View.GONE);
			goodsListView.removeHeaderView(headerBanner);
			
			headerCategory.setVisibility(View.GONE);
			goodsListView.removeHeaderView(headerCategory);
			headerSort.setVisibility(View.GONE);
		} else {
			headerBanner.setVisibility(View.VISIBLE);
			headerCategory.setVisibility(View.VISIBLE);
			Log.d(logTag,"mGoodsListView.getHeaderViewsCount() ----   "+goodsListView.getHeaderViewsCount());
			if(2 == goodsListView.getHeaderViewsCount()&&DeviceUtil.getSdkVersion()>=Build.VERSION_CODES.HONEYCOMB){
				goodsListView.addHeaderView(headerBanner, null, false);
				goodsListView.addHeaderView(headerCategory, null, false);
			}
		}
	}
	
	/**
	 * Merges one result into goodsList and refreshes the adapter. pageNo is still the number of
	 * the page being shown, so header setup and the cache write happen only for page 1.
	 */
	public void onListLoaded(GoodsListResult listResult) {
		Log.d(logTag, "mIsClear = " + needClear);
		Log.d(logTag, "mPageNo = " + pageNo);
		List<GoodsBean> list = listResult.getGoods();

		if (pageNo == 1) {
			// 第一页时初始化头部轮播、分类和推荐
			setupBanner(listResult.getBanners());
			setupHeaderCategories(listResult.getCategories());
			setupHeaderRecommend(listResult.getRecommends());
		}
		if (isSortChanging) {
			isSortChanging = false;
		}

		// A cached page with goods replaces any rows already shown. A cached page without goods
		// leaves them and appends nothing.
		if (loadedFromCache) {
			if (list == null) {
				needClear = false;
			} else {
				needClear = true;
			}
			loadedFromCache = false;
		} else {
			// Network path only. With totalPages 3, pages 1 to 3 are shown at pageNo 1 to 3; the
			// page shown at pageNo 4 triggers the footer removal and the toast.
			if (pageNo > totalPages) {
				goodsListView.removeFooterView(footerView);
				Toast.makeText(context, "没有更多商品了", Toast.LENGTH_SHORT)
						.show();
			}
		}

		Log.d(logTag, "mIsClear = " + needClear);
		// The adapter receives the same list object that is appended to later, so later additions
		// reach it through setGoods plus notifyDataSetChanged.
		if (goodsList == null || needClear) {
			goodsList = new ArrayList<GoodsBean>();
			needClear = false;
		}

		if (list != null) {
			goodsList.addAll(list);
		}

		goodsAdapter.setGoods(goodsList);
		goodsAdapter.notifyDataSetChanged();
		showList();
		if (scrollToTop) {
			goodsListView.setSelection(0);
			scrollToTop = false;
		}

		// 第一页数据写缓存
		if (list != null && list.size() != 0 && pageNo == 1) {
			Log.d(logTag, "save object = " + goodsList.size());
            CacheSaveTask task = new CacheSaveTask();
            task.listResult = listResult;
            TaskManager.getInstance().submit(task);
		}

	}

	/**
	 * params are the page number as a string, the URL and an optional "true" that marks a
	 * prefetch. Every instance sets isLoading until its result is applied.
	 */
	private class ListLoadTask extends AsyncTask<String, Void, GoodsListResult> {

		@Override
		protected void onPreExecute() {
			isLoading = true;
			if (isSortChanging) {
				showProgress();
			} else {
				// With rows already shown, the footer's loading view is shown instead of
				// full-screen progress.
				if (goodsList == null || goodsList.size() == 0) {
					showProgress();
				} else {
					hideLoadingFooter();
				}
			}
		}

		@Override
		protected GoodsListResult doInBackground(String... params) {
			return fetchList(params);
		}

		@Override
		protected void onPostExecute(GoodsListResult result) {
			applyResult(result);
		}

		/**
		 * Runs on the background thread. When goods are parked, they are returned whatever pn and
		 * url say, with no network call and no change to totalPages. Any exception from the
		 * request or the parser is logged and turns into an unsuccessful result.
		 */
		protected GoodsListResult fetchList(String... params) {
			GoodsListResult listResult = new GoodsListResult();

			String pn = params[0];
			String url = params[1];
			boolean isPrefetch = false;
			if(params.length >= 3){
				isPrefetch = Boolean.parseBoolean(params[2]);
			}
			
			if (prefetchedGoods!=null) {
				Log.d(logTag, "预加载生效");
				listResult.setGoods(prefetchedGoods);
				prefetchedGoods = null;
			} else {
				try {
					String responseData = NetworkClient.getInstance(context).request("20", pn, url);
					listResult = GoodsListParser.parse(responseData);
					totalPages = listResult.getTotalPages();
				} catch (Exception e) {
					Log.e(logTag, "", e);
					listResult.setSuccess(false);
				}
			}
			listResult.setPrefetch(isPrefetch);
			return listResult;
		}

		/**
		 * Runs on the UI thread. It clears isLoading first, so a prefetch started below sets it
		 * again.
		 */
		protected void applyResult(GoodsListResult listResult){
			super.onPostExecute(listResult);
			Log.d(logTag, "onPostExecute");
			isLoading = false;
			List<GoodsBean> list = listResult.getGoods();
			boolean isPre = listResult.isPrefetch();
			// needClear stays set from resetPaging until the next page is shown, so a prefetch that
			// lands meanwhile was made for the list or sort before the reset: it is dropped.
			if (isPre && needClear) {
				return;
			}
			// A failed prefetch also ends up here. Since isPullRefresh is cleared after every
			// shown page, with rows present it switches the footer to its retry view.
			if (!listResult.isSuccess()) {
				if (isPullRefresh) {
					isPullRefresh = false;
					Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT)
							.show();
					refreshListView.onRefreshComplete();
				} else if (isSortChanging) {
					isSortChanging = false;
					Toast.makeText(context, "切换失败", Toast.LENGTH_SHORT)
							.show();
					progressLayout.setVisibility(View.GONE);
				} else {
					if (goodsList == null || goodsList.size() == 0) {
						showLoadError();
						Log.d(logTag, "加载失败，显示重试按钮");
					} else {
						Log.d(logTag, "加载失败，显示底部重试按钮");
						showFooterError();
					}
				}
			} else {
				// No data is shown only when both the new page and the current list are empty. An
				// empty page after earlier rows just leaves those rows.
				if ((list == null || list.size() == 0)
						&& (goodsList == null || goodsList.size() == 0)) {
					Log.d(logTag, "未获取到数据");
					showNoData();
				} else {
					hideLoadingFooter();
					Log.d(logTag, "isPre = "+isPre);
					// A prefetch result is only parked and starts no further fetch. Example: page
					// 1 shown, pageNo becomes 2, and page 2 is fetched and parked. The next load
					// returns page 2 from the park, pageNo becomes 3, and page 3 is prefetched.
					if (isPre) {
						prefetchedGoods = list;
					}else {
						isPullRefresh = false;
						if (refreshListView.isRefreshing()) {
							refreshListView.onRefreshComplete();
						}
						onListLoaded(listResult);
						pageNo++;
						// 预加载下一页
						new ListLoadTask().execute(String.valueOf(pageNo), targetUrl,"true");
					}
				}
			}
		
		}
	}

    /**
     * Single-method callback. loadCallback holds a FooterLoadMoreListener built with this
     * fragment.
     */
    public interface LoadCallback {
        void onLoadMore();
    }

	/**
	 * position is used directly as an index into goodsList. The same map is logged under two
	 * analytics events. Rows without a taoke item URL open DetailActivity with the row's fields;
	 * rows with one open the item through TaeSDK with a TradeCallback.
	 */
	@Override
	public void onCategoryClick(int section, int position) {
		Log.d(logTag, "onItemclick");
		GoodsBean bean = goodsList.get(position);
		HashMap<String, String> map = new HashMap<>();
		map.put("taobaoid", bean.getTaobaoId());
		map.put("dirname", bean.getDirName());
		map.put("source", String.valueOf(listSource));
		MobclickAgent.onEvent(context, "detail", map);
		MobclickAgent.onEvent(context, "detail_click", map);
		if (TextUtils.isEmpty(bean.getTaokeItemUrl())) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), DetailActivity.class);
			if (goodsList != null) {
				intent.putExtra("taoke_url", bean.getDetailUrl());
				intent.putExtra("goods_pic", bean.getPicUrl());
				intent.putExtra("goods_name", bean.getName());
				intent.putExtra("goods_price", bean.getPrice());
				intent.putExtra("goods_origin", bean.getOrigin());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.scale_small_out);
			}
		} else {
			TaeWebViewUiSettings taeWebViewUiSettings = new TaeWebViewUiSettings();
			taeWebViewUiSettings.title = bean.getName();
			TaokeParams taokeParams = new TaokeParams();
			taokeParams.pid = "YOUR_TAOKE_PID";
			TradeCallback callback = new TradeCallback(this);
			TaeSDK.showTaokeItemDetail(getActivity(), callback,
					taeWebViewUiSettings, bean.getTaokeItemUrl(), 1, null,
					taokeParams);
		}
	}


	/**
	 * BaseFragment's handler runs first, then the view id picks the action.
	 */
	@Override
	public void onClick(View clickedView) {
		super.onClick(clickedView);
		Log.d(logTag, "onclick");
		Intent intent = new Intent();

		switch (clickedView.getId()) {
		case R.id.wuyou_list_error_prompt:
		case R.id.wuyou_listview_loading_retry:
			Log.d(logTag, "list retry");
			// Page 0 keeps the page that failed, and null leaves the headers as they are.
			requestListData(0, targetUrl, null);
			break;
		case R.id.wuyou_goods_list_header_category_layout1:
		case R.id.wuyou_goods_list_header_category_layout2:
		case R.id.wuyou_goods_list_header_category_layout3:
            // The tag was set in setupHeaderCategories. Source 5 opens a list that keeps the
            // floating sort bar.
            CategoryBean category = (CategoryBean) clickedView.getTag();
            intent.putExtra("list_fragment_source", 5);
            intent.putExtra("cate_dir", category.getName());
            intent.putExtra("target_url",
                    category.getTargetUrl());
            intent.setClass(getActivity(), GoodsListActivity.class);

            Map<String, String> params = new HashMap<String, String>();
            params.put("dirname", category.getDirName());
            MobclickAgent.onEvent(context, "home_cate", params);
            getActivity().startActivity(intent);
			break;
		case R.id.wuyou_goods_list_header_category_layout4:
			intent.setClass(getActivity(),
					CategoryListActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.wuyou_goods_list_header_recommend_baoyou:
		case R.id.wuyou_goods_list_header_recommend_daren:
		case R.id.wuyou_goods_list_header_recommend_shoujizhoubian:
		case R.id.wuyou_goods_list_header_recommend_ershifengding:
		case R.id.wuyou_goods_list_header_recommend_jinrigengxin:
			BannerBean recommend = (BannerBean) clickedView.getTag();
			System.out.println("click>>>>>>>>"+recommend.getName()
					+", "+ recommend.getTargetUrl()+", "+recommend.getImageUrl());
			String target = recommend.getAction();
			Intent toIntent = new Intent();
			// "show_list" opens a list with source 6, which has no sort bar; "show_anylink" opens
			// CommonActivity. Any other action does nothing.
			if("show_list".equals(target)){
				toIntent.putExtra("cate_dir", recommend.getName());
				toIntent.putExtra("target_url", 
                        recommend.getTargetUrl());
				toIntent.putExtra("list_fragment_source",
						6);
				toIntent.setClass(context, GoodsListActivity.class);
				context.startActivity(toIntent);
			}else if("show_anylink".equals(target)){
				toIntent.putExtra("detail_name", recommend.getName());
				toIntent.putExtra("taoke_url", 
                        recommend.getTargetUrl());
				toIntent.setClass(context, CommonActivity.class);
				context.startActivity(toIntent);
			}
			
			break;
		// The top bar and the header bar use the same ids, so each case handles a click from
		// either bar and resets both. The new sort value replaces the one in targetUrl before
		// changeSort reloads page 1.
		case R.id.wuyou_sort_textview1://datetime、sellnum、limited
			topSortItem1.setSelected(true);
			topSortItem2.setSelected(false);
			topSortItem3.setSelected(false);
			
			headerSortItem1.setSelected(true);
			headerSortItem2.setSelected(false);
			headerSortItem3.setSelected(false);
			sortParam="sort=datetime";
			targetUrl=UrlUtil.setParam(targetUrl, sortParam);
			changeSort(targetUrl);
			break;
		case R.id.wuyou_sort_textview2:
			topSortItem2.setSelected(true);
			topSortItem1.setSelected(false);
			topSortItem3.setSelected(false);
			
			headerSortItem2.setSelected(true);
			headerSortItem1.setSelected(false);
			headerSortItem3.setSelected(false);
			sortParam="sort=sellnum";
			targetUrl=UrlUtil.setParam(targetUrl, sortParam);
			changeSort(targetUrl);
			break;
		case R.id.wuyou_sort_textview3:
			topSortItem1.setSelected(false);
			topSortItem2.setSelected(false);
			topSortItem3.setSelected(true);
			
			headerSortItem3.setSelected(true);
			headerSortItem2.setSelected(false);
			headerSortItem1.setSelected(false);
			sortParam="sort=limited";
			targetUrl=UrlUtil.setParam(targetUrl, sortParam);
			changeSort(targetUrl);
			break;
		case R.id.wuyou_goods_listview_uptofirst_img:
			goodsListView.setSelection(0);
			scrollToTopBtn.setVisibility(View.GONE);
			break;
		case R.id.title_right_btn:
		case R.id.public_title_right_layout:
			// onCreateView always tags title_right_btn with "search". Any clicked view whose tag
			// differs opens the category list instead.
			if ("search".equals(clickedView.getTag())) {
				openSearch();
			} else {
				intent.setClass(getActivity(), CategoryListActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		}
	}

	/**
	 * The retry view becomes clickable here; onClick retries through requestListData.
	 */
	public void showFooterError() {
		footerLoadingView.setVisibility(View.GONE);
		footerRetryView.setVisibility(View.VISIBLE);
		footerRetryView.setOnClickListener(this);
	}

	public void showNoData() {
		hideAllViews();
		noDataView.setVisibility(View.VISIBLE);
	}

	/**
	 * Its arguments are ignored. It hides the error, empty, list and progress views so that one of
	 * them can be shown alone.
	 */
	public void hideAllViews(Object... views) {
		errorPromptView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		goodsListView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
	}

	public void showLoadError() {
		Log.d(logTag, "setListFail");
		hideAllViews();
		errorPromptView.setVisibility(View.VISIBLE);
		errorPromptView.setOnClickListener(this);
	}

	public void showList() {
		Log.d(logTag, "showlist --------");
		hideAllViews();
		// hideAllViews has just set the list to GONE, so this test always passes and both list
		// views become visible.
		if (goodsListView.getVisibility() != View.VISIBLE) {
			goodsListView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Leaves the list visible underneath, so a sort switch shows progress over the old rows.
	 */
	public void showProgress() {
		errorPromptView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		if (progressLayout.getVisibility() != View.VISIBLE) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	private void openSearch() {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("search_mode", 0);
		startActivity(intent);
	}

    /**
     * Despite the name, this shows the footer's loading view and hides the retry view.
     */
    public void hideLoadingFooter() {
        footerLoadingView.setVisibility(View.VISIBLE);
        footerRetryView.setVisibility(View.GONE);
    }

    /**
     * Swaps the title image for a text title.
     */
    public void setTitle(String title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		titleImageView.setVisibility(View.GONE);
	}

	/**
	 * Sources 3, 4 and 6 are skipped because they have no sort bar. The value used is the header's
	 * top, or the larger of the list's top and the header's top when a scrolling view is given.
	 * Example: header top 120 hides the floating bar; header top -30 with list top 0 gives 0,
	 * which shows it.
	 */
	private void updateSortBarPosition(AbsListView view) {

		if (4 == listSource
				|| 3 == listSource
				|| 6 == listSource) {
			return;
		}
		int sortHeaderTop;
		
		if(view==null){
			sortHeaderTop = headerSort.getTop();
		}else{
			
			sortHeaderTop = Math.max(view.getTop(), headerSort.getTop());
		}
		Log.d(logTag, "sortHeaderTop = " + sortHeaderTop);
		if (sortHeaderTop > 0) {
			topSortView.setVisibility(View.GONE);
			topSortView.layout(0, sortHeaderTop,
					topSortView.getWidth(),
					sortHeaderTop + topSortView.getHeight());
		} else {
			Log.d(logTag, "sortHeaderTop setVisibility");
			
			topSortView.setVisibility(View.VISIBLE);
		}

	}

	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	int loadMoreIndex=0;
	int loadMoreY = 0;

	@Override
	public Bundle provideBundle(boolean isBackAction) {
		return null;
	}



	@Override
	public void onRefresh() {
		Log.d(logTag, "onRefresh" + targetUrl);
		// Always page 1. resetPaging first drops the parked page, which the task would otherwise
		// serve as page 1, and sets needClear, so the result replaces the list.
		resetPaging();
		new ListLoadTask().execute("1", targetUrl);
		// execute returns at once and the result arrives later on the UI thread, so this flag is
		// set before applyResult reads it. CacheRestoreTask calls this too, so a cache restore
		// counts as a pull refresh.
		isPullRefresh = true;
	}

	/**
	 * The parameter shadows the field; onClick has already stored the same URL in targetUrl.
	 * Clearing isPullRefresh makes a failure show the sort-switch toast, because applyResult tests
	 * isPullRefresh first.
	 */
	public void changeSort(String targetUrl) {
		resetPaging();
		isSortChanging = true;
		isPullRefresh = false;
		new ListLoadTask().execute("1", targetUrl);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		updateSortBarPosition(null);
		// Returning false lets the touch continue to the view's normal handling.
		return false;
	}

}
