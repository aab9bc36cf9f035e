/*
 * Robolectric tests that run the home screen (ControllActivity), GoodsListActivity and
 * CategoryListActivity against an ApiServer. The server starts before each test and stops after
 * it, and tests stop or restart it mid-test to make loads fail. Loads finish asynchronously, so
 * tests poll through TestSupport.waitFor and read goods from the adapter wrapped inside the list's
 * HeaderViewListAdapter. Helpers drive the list the way a user would: loadUntil repeats a trigger,
 * settle lets the next-page prefetch land, scrollToBottom feeds the scroll listener, and tap
 * dispatches touches through the window. One test captures AsyncTask work with
 * ShadowPausedAsyncTask.overrideExecutor so it can run loads in a chosen order.
 */
package com.solrara.taoke.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrara.bean.GoodsBean;
import com.solrara.taoke.R;
import com.solrara.taoke.TestSupport;
import com.solrara.taoke.activity.CategoryListActivity;
import com.solrara.taoke.activity.CommonActivity;
import com.solrara.taoke.activity.ControllActivity;
import com.solrara.taoke.activity.DetailActivity;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.activity.SearchActivity;
import com.solrara.taoke.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/** Goods lists against the API stand-in: the home page, category lists and the category screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /**
     * Tests that restart the server replace this field, so tearDown always stops the server that
     * is currently running.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        new Instrumentation().setInTouchMode(true); // as a phone's screen starts
        // Starts the server that every screen in these tests loads its pages from.
        api = TestSupport.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    static PullToRefreshListView refreshView(FragmentActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.goods_listview);
    }

    /** The goods the list shows, in order. */
    static List<GoodsBean> goods(FragmentActivity activity) {
        // The ListView wraps its adapter because of its header and footer views; unwrapping gives
        // only goods rows, with index 0 as the first goods item.
        ListAdapter rows = ((HeaderViewListAdapter) refreshView(activity).getRefreshableView().getAdapter())
                .getWrappedAdapter();
        List<GoodsBean> goods = new ArrayList<GoodsBean>();
        for (int i = 0; i < rows.getCount(); i++) {
            goods.add((GoodsBean) rows.getItem(i));
        }
        return goods;
    }

    static void waitForGoods(final FragmentActivity activity, final int count) throws Exception {
        // The null check keeps goods() from failing while the fragment's view is not yet inflated;
        // the condition holds only once the list shows exactly count items.
        TestSupport.waitFor(() -> activity.findViewById(R.id.goods_listview) != null && goods(activity).size() == count);
    }

    private ControllActivity home() throws Exception {
        ControllActivity main = Robolectric.buildActivity(ControllActivity.class).setup().get();
        // The first page on the home screen holds 20 goods, so this returns only after that page
        // is shown.
        waitForGoods(main, 20);
        return main;
    }

    static GoodsListActivity openList(String url, String title) {
        Intent intent = new Intent().putExtra("target_url", url).putExtra("cate_dir", title);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    private void clickGoods(FragmentActivity activity, int index) {
        ListView list = refreshView(activity).getRefreshableView();
        // getView with a null convertView builds a fresh row bound to the goods item, and clicking
        // its first child runs the click listener the adapter set.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ((ViewGroup) rows.getView(index, null, list)).getChildAt(0).performClick();
    }

    /**
     * Runs the trigger until the list shows the count: a load asked for while the next page is
     * being prefetched is dropped.
     */
    private static void loadUntil(final FragmentActivity activity, final int count, final Runnable trigger)
            throws Exception {
        // Each poll fires the trigger again only while the list is short of count, because a
        // trigger during a prefetch is dropped; for example, going from 20 to 30 scrolls again
        // until the 10-item page appears.
        TestSupport.waitFor(() -> {
            if (goods(activity).size() < count) {
                trigger.run();
            }
            return goods(activity).size() == count;
        });
    }

    /** Gives the prefetch of the next page, which follows each page shown, time to land. */
    private static void settle() throws Exception {
        // Ten rounds of a 30 ms real sleep followed by a main-looper idle give about 300 ms for
        // background work, and each idle delivers any result already posted back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private void scrollToBottom(ListView list) {
        // Selecting a position just before the last one moves the list to its end.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric does not scroll on its own, so the listener is called directly with the
        // current positions and then the idle state, the pair the fragment reacts to when it
        // reaches the bottom.
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void homeShowsBannersCategoriesRecommendsAndTheNewestGoods() throws Exception {
        ControllActivity main = home();
        // Under the default newest-first sort, this id is the first item of the first page.
        assertEquals("5230001020", goods(main).get(0).getTaobaoId());
        GoodsListFragment fragment = (GoodsListFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // Three banners come back from the server, giving one indicator dot each.
        assertEquals(3, fragment.pageIndicator.getChildCount());
        ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        int first = banners.getCurrentItem();
        // The pager starts at a positive multiple of the banner count 3, so the position modulo 3
        // picks banner 0.
        assertEquals(0, first % 3);
        assertTrue(first > 0);
        // After 4000 ms the automatic advance has moved the pager exactly one page forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(first + 1, banners.getCurrentItem());
        // Enabled state marks the current banner's dot, so after moving to banner 1 its dot is
        // enabled and dot 0 is not.
        banners.computeScroll(); // the step of the scroll that drawing would take
        assertTrue(fragment.pageIndicator.getChildAt(1).isEnabled());
        assertFalse(fragment.pageIndicator.getChildAt(0).isEnabled());
        assertEquals("女装", text(main, R.id.wuyou_goods_list_header_category_textview1));
        assertEquals("美妆", text(main, R.id.wuyou_goods_list_header_category_textview3));
        assertEquals("更多", text(main, R.id.wuyou_goods_list_header_category_textview4));
        assertTrue(main.findViewById(R.id.wuyou_goods_list_header_recommend_jinrigengxin).getTag() != null);
        // An origin price that is not a number is shown as it came.
        goods(main).get(0).setOriginPrice("");
        // A fresh row is built after the bean is changed, so the binding sees the empty origin
        // price and shows only "￥".
        ListView list = refreshView(main).getRefreshableView();
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("￥", ((TextView) row.findViewById(R.id.goods_originprice_textview)).getText().toString());
        // The placeholder gives way to the image fetched from the stand-in.
        ImageView icon = (ImageView) main.findViewById(R.id.wuyou_goods_list_header_category_img1);
        // Polls until the icon's drawable is no longer the item_default placeholder resource.
        TestSupport.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.item_default);
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSecondSortReloadsByVolume() throws Exception {
        final ControllActivity main = home();
        main.findViewById(R.id.top_sort_view).findViewById(R.id.wuyou_sort_textview2).performClick();
        // The volume sort is loaded once the first item's id changes to the volume order's first
        // item.
        TestSupport.waitFor(() -> "5230001024".equals(goods(main).get(0).getTaobaoId()));
        assertEquals(20, goods(main).size());
        // Back to the newest first, then by volume again while the newest's page 2 is prefetched:
        // the loads run one at a time, and that prefetch ends after the second change.
        settle();
        // Queued AsyncTask runnables are collected instead of executed, so runFirst can run them
        // one at a time in the order they were queued.
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        main.findViewById(R.id.top_sort_view).findViewById(R.id.wuyou_sort_textview1).performClick();
        runFirst(loads);
        main.findViewById(R.id.top_sort_view).findViewById(R.id.wuyou_sort_textview2).performClick();
        runFirst(loads);
        runFirst(loads);
        // The prefetch of the newest sort finishes after the switch to volume, yet the list still
        // holds only the 20 volume goods, so the late result was neither appended nor shown.
        assertEquals("5230001024", goods(main).get(0).getTaobaoId());
        assertEquals(20, goods(main).size());
    }

    @Test
    public void afterAFailedSortChangeAFailedLoadShowsTheFootersRetry() throws Exception {
        ControllActivity main = home();
        GoodsListFragment fragment = (GoodsListFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        settle();
        // With the server stopped, the sort change below must fail and show "切换失败".
        api.stop();
        main.findViewById(R.id.top_sort_view).findViewById(R.id.wuyou_sort_textview2).performClick();
        TestSupport.waitFor(() -> "切换失败".equals(ShadowToast.getTextOfLatestToast()));
        // Calling the load-more callback directly requests a page while the server is down; the
        // failure must show the footer's retry view.
        fragment.loadCallback.onLoadMore();
        TestSupport.waitFor(() -> fragment.footerView.findViewById(R.id.wuyou_listview_loading_retry).getVisibility() == View.VISIBLE);
    }

    private static void runFirst(List<Runnable> loads) {
        // remove(0) throws if nothing was queued, which fails the test; the idle then delivers the
        // task's result on the main thread.
        loads.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBottomLoadsTheNextPageUntilTheLast() throws Exception {
        ControllActivity main = home();
        ListView list = refreshView(main).getRefreshableView();
        // 30 is the first page of 20 plus a second page of 10; after that a footer is still
        // attached.
        loadUntil(main, 30, () -> scrollToBottom(list));
        assertEquals(1, list.getFooterViewsCount());
        // One more scroll to the bottom finds no further page, so the footer is removed and the
        // toast says there are no more goods.
        scrollToBottom(list);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("没有更多商品了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        ControllActivity main = home();
        GoodsListFragment fragment = (GoodsListFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        loadUntil(main, 30, () -> fragment.loadCallback.onLoadMore());
        settle();
        // The list must be at its top for the pull gesture to count as a refresh.
        fragment.goodsListView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PullToRefreshListView refresh = refreshView(main);
        long t = SystemClock.uptimeMillis();
        // Only a down and an up event are sent, 390 pixels apart over 300 ms, and that is enough
        // to start the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(refresh.isRefreshing());
        // The refresh replaces all 30 goods with the first page of 20.
        waitForGoods(main, 20);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // After the refresh, a failed load shows the footer's retry, not the refresh's failure.
        settle();
        api.stop();
        fragment.loadCallback.onLoadMore();
        TestSupport.waitFor(() -> fragment.footerView.findViewById(R.id.wuyou_listview_loading_retry).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapRetries() throws Exception {
        api.stop();
        // With the server stopped, the first load of this category fails and shows the error view.
        final GoodsListActivity list = openList(TestSupport.API + "v2/list/?cate=women", "女装");
        final View error = list.findViewById(R.id.wuyou_list_error_prompt);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        api = TestSupport.startApi();
        error.performClick();
        // The women category holds 11 goods, so the retry after the restart loaded the whole list.
        waitForGoods(list, 11);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("女装", text(list, R.id.wuyou_public_title_textview));
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataView() throws Exception {
        // This category returns no goods, which must show the no-data view instead of an empty
        // list.
        GoodsListActivity list = openList(TestSupport.API + "v2/list/?cate=empty", "空分类");
        TestSupport.waitFor(() -> list.findViewById(R.id.wuyou_list_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRestartShowsTheCachedFirstPage() throws Exception {
        String url = TestSupport.API + "v2/list/?cate=shoes";
        // Opening the shoes list once loads its 7 goods, and the first page is then available to
        // the next open.
        waitForGoods(openList(url, "鞋包"), 7);
        // Lets the first screen's pending tasks finish before the server stops.
        TestSupport.drainTasks();
        api.stop();
        GoodsListActivity again = openList(url, "鞋包");
        waitForGoods(again, 7);
        // The second open shows the first page right away, its refresh fails with "刷新失败", and the
        // list keeps its 7 goods.
        TestSupport.waitFor(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, goods(again).size());
    }

    @Test
    public void aGoodsTapOpensItsDetailOrTheTrade() throws Exception {
        ControllActivity main = home();
        List<GoodsBean> goods = goods(main);
        int plain = 0;
        int withOpenIid = 0;
        // Walking from the end means each index ends at the first item of its kind; if a kind is
        // absent, its index stays 0.
        for (int i = goods.size() - 1; i >= 0; i--) {
            if (goods.get(i).getTaokeItemUrl() == null) {
                plain = i;
            } else {
                withOpenIid = i;
            }
        }
        clickGoods(main, plain);
        Intent detail = TestSupport.nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods.get(plain).getDetailUrl(), detail.getStringExtra("taoke_url"));
        assertEquals(goods.get(plain).getName(), detail.getStringExtra("goods_name"));
        assertEquals(goods.get(plain).getPrice(), detail.getStringExtra("goods_price"));
        // Goods with a taoke item URL take another path that starts no activity, so nothing is
        // recorded after the idle.
        clickGoods(main, withOpenIid);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void bannerRecommendCategoryAndSearchTapsOpenTheirScreens() throws Exception {
        ControllActivity main = home();
        // A tap on each banner in turn: show_list, show_anylink and show_none, which opens nothing.
        ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        int first = banners.getCurrentItem();
        // The frames that drawing would take to end the scroll to the first banner: the first
        // reaches it, the next ends the scroll, which a touch would otherwise catch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        banners.computeScroll();
        banners.computeScroll();
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            // Jumping without smooth scroll puts the banner at rest under the tap, so the click
            // goes to that banner.
            banners.setCurrentItem(first + i, false);
            tap(main, banners);
            Intent intent = TestSupport.nextStarted();
            // Missing string extras print as null and a missing int as 0, so each entry shows
            // which extras the banner set.
            opened.add(intent == null ? "none" : intent.getComponent().getShortClassName() + " "
                    + intent.getStringExtra("cate_dir") + intent.getStringExtra("detail_name") + " "
                    + intent.getIntExtra("list_fragment_source", 0));
        }
        assertEquals("[.activity.GoodsListActivity 女装上新null 6, .activity.CommonActivity null今日爆款 0, none]",
                opened.toString());
        main.findViewById(R.id.wuyou_goods_list_header_recommend_baoyou).performClick();
        // The free-shipping recommend opens a goods list titled "鞋包专场" with source 6.
        assertList(TestSupport.nextStarted(), "鞋包专场", 6);
        main.findViewById(R.id.wuyou_goods_list_header_recommend_daren).performClick();
        Intent link = TestSupport.nextStarted();
        assertEquals(CommonActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("口红特惠", link.getStringExtra("detail_name"));
        main.findViewById(R.id.wuyou_goods_list_header_category_layout1).performClick();
        // The first category cell opens its goods list with source 5, while the fourth, "更多",
        // opens the category screen.
        assertList(TestSupport.nextStarted(), "女装", 5);
        main.findViewById(R.id.wuyou_goods_list_header_category_layout4).performClick();
        assertEquals(CategoryListActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.title_right_btn).performClick();
        Intent search = TestSupport.nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // -1 is the default, so a 0 here shows the extra was set to 0.
        assertEquals(0, search.getIntExtra("search_mode", -1));
    }

    /** A finger's tap on the middle of the view, delivered through the window as the screen does. */
    private static void tap(FragmentActivity activity, View view) {
        // Lets pending layout and scroll work finish so the view's window position is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The center of the view in window coordinates; dispatching through the decor view lets
        // the views hit-test the event as they would for a real finger.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertList(Intent intent, String title, int source) {
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("cate_dir"));
        assertEquals(source, intent.getIntExtra("list_fragment_source", 0));
    }

    @Test
    public void theCategoryScreenListsCategoriesAndOpensOne() throws Exception {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        final ListView list = (ListView) categories.findViewById(R.id.category_listview);
        // The category screen is ready once its adapter holds 5 categories.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        // performItemClick with a null view and position 0 runs the item listener for the first
        // category.
        list.performItemClick(null, 0, 0);
        Intent intent = TestSupport.nextStarted();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("女装", intent.getStringExtra("cate_dir"));
        // Builds the goods list from the exact intent the click produced.
        GoodsListActivity goodsList = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        waitForGoods(goodsList, 11);
        // The sort bar stands above the list and hides none of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] bar = new int[2];
        int[] rows = new int[2];
        View sortBar = goodsList.findViewById(R.id.top_sort_view);
        sortBar.getLocationInWindow(bar);
        refreshView(goodsList).getLocationInWindow(rows);
        assertEquals(View.VISIBLE, sortBar.getVisibility());
        // The list's top edge must lie at or below the sort bar's bottom edge, so no rows sit
        // under the bar.
        assertTrue(rows[1] >= bar[1] + sortBar.getHeight());
    }
}
