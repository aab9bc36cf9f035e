/*
 * Exercises the search screen and the search tab under Robolectric, against an ApiServer that
 * setUp starts before each test and tearDown stops after it. Each test drives the real views: it
 * types into the search box, clicks buttons or rows, and then checks either the views or the
 * intent that the click started. searchFor bundles the type, click and looper drain, then hands
 * back the started intent. The keyword test then opens that intent as a GoodsListActivity to check
 * the goods that come back.
 */
package com.solrara.taoke.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solrara.bean.GoodsBean;
import com.solrara.taoke.R;
import com.solrara.taoke.TestSupport;
import com.solrara.taoke.activity.ControllActivity;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The search screen and the search tab against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ApiServer api;
    private SearchActivity search;
    private EditText box;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.startApi();
        // setup() takes the activity through creation and resume, so findViewById can find
        // search_edit on the next line.
        search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_mode", 0)).setup().get();
        box = (EditText) search.findViewById(R.id.search_edit);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Returns the intent that the click started, or null if nothing was started; the blank-keyword
     * test relies on that null.
     */
    private Intent searchFor(String keyword) {
        box.setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        // Work posted to the paused main looper runs only when idled, so without this the started
        // activity may not be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.nextStarted();
    }

    @Test
    public void typingShowsSuggestionsAndTheArrowFillsTheBox() throws Exception {
        box.setText("连衣裙");
        final ListView prompts = (ListView) search.findViewById(R.id.search_prompt_list);
        // Suggestions do not appear at once after setText, so the test polls until the list is
        // visible and has all 5 rows.
        TestSupport.waitFor(() -> prompts.getVisibility() == View.VISIBLE && prompts.getAdapter().getCount() == 5);
        // Position 4 is the fifth and last row; the data gives it a count of "2".
        View row = prompts.getAdapter().getView(4, null, prompts);
        assertEquals("2", ((TextView) row.findViewById(R.id.searcherPromptItemCount)).getText());
        String text = ((TextView) row.findViewById(R.id.searcherPromptItemTextView)).getText().toString();
        // The arrow image copies the row's text into the box instead of starting a search.
        row.findViewById(R.id.searcherDontPressImage).performClick();
        assertEquals(text, box.getText().toString());
        box.setText("");
        // Emptying the box hides the list entirely (GONE, not just INVISIBLE).
        assertEquals(View.GONE, prompts.getVisibility());
    }

    @Test
    public void anEmptyOrBlankKeywordAsksForOne() {
        assertNull(searchFor(""));
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the count on the last line cover only the blank-keyword
        // attempt: 1 toast.
        ShadowToast.reset();
        // Mixes ASCII spaces with the ideographic space U+3000, so the blank check must treat
        // U+3000 as whitespace too.
        assertNull(searchFor(" \u3000 "));
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aKeywordOpensTheListOfMatchingGoods() throws Exception {
        Intent results = searchFor("连衣裙");
        assertEquals(GoodsListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("连衣裙", results.getStringExtra("cate_dir"));
        // The default of 0 makes a missing extra fail this check rather than match by accident.
        assertEquals(3, results.getIntExtra("list_fragment_source", 0));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, results).setup().get();
        GoodsListTest.waitForGoods(list, 5);
        for (GoodsBean goods : GoodsListTest.goods(list)) {
            assertTrue(goods.getTitle().contains("连衣裙"));
        }
    }

    @Test
    public void aLongKeywordIsCutTo64Characters() {
        // Builds "0123456789" seven times, 70 characters; the expected cate_dir is the first 64,
        // six full cycles plus "0123".
        StringBuilder keyword = new StringBuilder();
        for (int i = 0; i < 70; i++) {
            keyword.append(i % 10);
        }
        assertEquals(keyword.substring(0, 64), searchFor(keyword.toString()).getStringExtra("cate_dir"));
    }

    @Test
    public void aHotKeywordTapInTheSearchTabSearchesIt() throws Exception {
        ControllActivity main = Robolectric.buildActivity(ControllActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.wuyou_tab_host)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup hot = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("search").getView()
                .findViewById(R.id.search_hot_layout);
        TestSupport.waitFor(() -> hot.getChildCount() == 9);
        assertEquals("T恤", ((TextView) hot.getChildAt(2)).getText());
        hot.getChildAt(2).performClick();
        Intent results = TestSupport.nextStarted();
        assertEquals("T恤", results.getStringExtra("cate_dir"));
        // Only "恤" is percent-encoded, as its three UTF-8 bytes E6 81 A4; the ASCII "T" stays as
        // it is.
        assertEquals(TestSupport.API + "v2/search/?q=T%E6%81%A4", results.getStringExtra("target_url"));
    }
}
