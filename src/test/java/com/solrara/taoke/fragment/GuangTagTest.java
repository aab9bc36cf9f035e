/*
 * Robolectric tests of the third tab of ControllActivity, whose fragment is tagged "guang" and
 * lists tags in rows, against an ApiServer. setUp starts the server and clears
 * Constants.RefreshTimeStore.lastRefreshTimes, so no test inherits a refresh time from an earlier
 * one. Tests stop the server, or restart it serving a temporary data folder, to produce failures
 * and empty answers. Views are looked up inside the fragment's own view, and rows are read from
 * the adapter wrapped inside the list's HeaderViewListAdapter.
 */
package com.solrara.taoke.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.solrara.taoke.R;
import com.solrara.taoke.TestSupport;
import com.solrara.taoke.activity.ControllActivity;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.view.PullToRefreshListView;
import com.solrara.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import apistub.ApiServer;

/** The guang tab's tags against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuangTagTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards; only the empty-answer
     * test writes into it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.startApi();
        // lastRefreshTimes is static and so outlives a single activity; without clearing it, an
        // earlier test's refresh could make a cache count as fresh.
        Constants.RefreshTimeStore.lastRefreshTimes.clear();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private ControllActivity openTab() {
        ControllActivity main = Robolectric.buildActivity(ControllActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.wuyou_tab_host)).setCurrentTab(2);
        // Runs the work queued by the tab switch so the guang fragment's view exists before tests
        // look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tab's own view; the home tab holds views of the same ids. */
    private static View tabView(ControllActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag("guang").getView().findViewById(id);
    }

    private static ListView list(ControllActivity main) {
        // The PullToRefreshListView wraps the ListView whose adapter holds the tag rows.
        return ((PullToRefreshListView) tabView(main, R.id.wuyou_guangtag_listview)).getRefreshableView();
    }

    private static ListAdapter rows(ControllActivity main) {
        return ((HeaderViewListAdapter) list(main).getAdapter()).getWrappedAdapter();
    }

    private static void waitForRows(ControllActivity main) throws Exception {
        // The server's tags fill three rows, so three rows mean the load finished.
        TestSupport.waitFor(() -> rows(main).getCount() == 3);
    }

    @Test
    public void tagsShowThreeToARowAndATapOpensTheirList() throws Exception {
        ControllActivity main = openTab();
        waitForRows(main);
        // Row 1 drawn into the recycled short last row, as the list does when scrolling.
        View lastRow = rows(main).getView(2, null, list(main));
        assertEquals(1, ((ViewGroup) lastRow).getChildCount());
        // Reusing the one-child view for a full row must leave it with three children, so the
        // adapter adds the missing children back when it recycles a shorter row.
        ViewGroup row = (ViewGroup) rows(main).getView(1, lastRow, list(main));
        assertEquals(3, row.getChildCount());
        row.getChildAt(0).performClick();
        Intent intent = TestSupport.nextStarted();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("限时特价", intent.getStringExtra("cate_dir"));
        // The target URL is the list endpoint with the tag as a percent-encoded query value.
        assertEquals(TestSupport.API + "v2/list/?tag=%E9%99%90%E6%97%B6%E7%89%B9%E4%BB%B7",
                intent.getStringExtra("target_url"));
    }

    /** The toasts shown so far: with the server gone, only "刷新失败". */
    private static int refreshFailures() {
        // Counts every toast shown in the application, which equals the number of refresh failures
        // only because nothing else toasts here.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
    }

    @Test
    public void aCachedPageShowsAtOnceAndAnExpiredOneRefreshes() throws Exception {
        waitForRows(openTab());
        api.stop();
        // With the server gone, each new main screen's home tab shows its cached page and fails
        // to refresh it; the tags tab refreshes only once its cache has expired.
        ControllActivity cached = openTab();
        // The cached rows are shown without waiting for the network, and no refresh is running.
        assertEquals(3, rows(cached).getCount());
        assertFalse(((PullToRefreshListView) tabView(cached, R.id.wuyou_guangtag_listview)).isRefreshing());
        // The one failure comes from the home tab; after 300 ms more the count is still 1, so the
        // tags tab did not try to refresh its cache.
        TestSupport.waitFor(() -> refreshFailures() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshFailures());

        // A last refresh time of 0 for the tags URL makes its cache count as expired on the next
        // open.
        Constants.RefreshTimeStore.lastRefreshTimes.put(TestSupport.API + "tags/", 0L);
        ControllActivity expired = openTab();
        // 3 is the earlier failure plus this screen's home tab failure and the tags tab's own
        // refresh failure.
        TestSupport.waitFor(() -> refreshFailures() == 3);
        assertEquals("刷新失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(expired).getCount());
        // The failed refresh keeps the cached rows visible rather than swapping in the error view.
        assertEquals(View.VISIBLE, list(expired).getVisibility());
    }

    @Test
    public void aFailedLoadShowsRetryAndATapRetries() throws Exception {
        api.stop();
        ControllActivity main = openTab();
        View error = tabView(main, R.id.wuyou_list_error_prompt);
        // With the server stopped and nothing cached, the first load fails and the tab shows its
        // error view.
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        api = TestSupport.startApi();
        error.performClick();
        waitForRows(main);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyView() throws Exception {
        api.stop();
        File data = temp.newFolder();
        // Writes a tags.json whose tags array is empty into the new folder.
        Files.write(new File(data, "tags.json").toPath(), "{\"tags\":[]}".getBytes("UTF-8"));
        // Restarts the server on the default port, serving data from the folder just written.
        api = ApiServer.start(ApiServer.DEFAULT_PORT, data);
        ControllActivity main = openTab();
        TestSupport.waitFor(() -> tabView(main, R.id.wuyou_list_no_data).getVisibility() == View.VISIBLE);
    }
}
