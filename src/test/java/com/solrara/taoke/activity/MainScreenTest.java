/*
 * Builds the main activity against a local ApiServer and checks its four tabs, the back-twice
 * exit, the startup info request, the update check and the personal tab's rows. Static settings
 * and the update response are reset before each test, because they persist across tests in the
 * same process and this code writes them. Most steps switch a tab and then idle the main looper,
 * so fragment transactions and posted work run before views are read.
 */
package com.solrara.taoke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solrara.taoke.R;
import com.solrara.taoke.TestSupport;
import com.solrara.taoke.fragment.GoodsListFragment;
import com.solrara.taoke.fragment.GuangTagFragment;
import com.solrara.taoke.fragment.PersonalCenterFragment;
import com.solrara.taoke.fragment.SearchFragment;
import com.solrara.util.CacheUtil;
import com.solrara.util.Constants;
import com.umeng.fb.FeedbackActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.ApiServer;

/** The main screen: tabs, exit prompt, startup info, update check and the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ApiServer api;
    private ActivityController<ControllActivity> controller;
    private ControllActivity main;
    private TabHost tabHost;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.startApi();
        // Clearing these static fields means the info test sees values its own request set, not
        // ones a previous test left.
        Constants.Settings.mallType = null;
        Constants.Settings.detailPriceToast = false;
        ControllActivity.updateResponse = null;
    }

    @After
    public void tearDown() {
        // Clears any update a test made available, so it cannot reach the next test.
        UmengUpdateAgent.setAvailableUpdate(null);
        api.stop();
    }

    private void start() {
        // Each test calls this itself, so it can first arrange state, such as an available update,
        // before the activity is created.
        controller = Robolectric.buildActivity(ControllActivity.class).setup();
        main = controller.get();
        tabHost = (TabHost) main.findViewById(R.id.wuyou_tab_host);
    }

    private Fragment fragment(String tag) {
        // The tabs add fragments under the tags home, search, guang and center.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void fourTabsEachShowingItsFragment() {
        start();
        TabWidget tabs = tabHost.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        String[] texts = { "首页", "搜索", "逛街", "个人中心" };
        for (int i = 0; i < 4; i++) {
            // Each indicator's text must sit in the tab item layout, in this tab order.
            assertEquals(texts[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.wuyo_tab_item_text)).getText());
        }
        Fragment home = fragment("home");
        assertTrue(home instanceof GoodsListFragment);
        // Clicking the indicator switches tabs. Idling runs the transaction that adds search and
        // hides home.
        tabs.getChildTabViewAt(1).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(fragment("search") instanceof SearchFragment);
        assertTrue(home.isHidden());
        // After visiting every tab and returning to the first, home must be the same instance,
        // shown again, while center is hidden.
        tabHost.setCurrentTab(2);
        tabHost.setCurrentTab(3);
        tabHost.setCurrentTab(0);
        shadowOf(main.getMainLooper()).idle();
        assertTrue(fragment("guang") instanceof GuangTagFragment);
        assertTrue(fragment("center") instanceof PersonalCenterFragment);
        assertTrue(fragment("center").isHidden());
        assertEquals(home, fragment("home"));
        assertFalse(home.isHidden());
    }

    @Test
    public void backOnceShowsThePromptTwiceCloses() {
        start();
        // The first back press shows the exit prompt and keeps the screen open. The second
        // finishes it.
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack();
        assertTrue(main.isFinishing());
    }

    private void pressBack() {
        // Both down and up are sent, as a real key press delivers them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void infoRequestSetsTheSettingsAndCachesTheRecommends() throws Exception {
        start();
        // Waits for the background tasks, and the tasks they queue, so the info request is done
        // before its results are read.
        TestSupport.drainTasks();
        // The answer sets the mall type to taobao, turns on the detail-price toast and caches
        // three recommended goods under goodsrecommendlist.
        assertEquals("taobao", Constants.Settings.mallType);
        assertTrue(Constants.Settings.detailPriceToast);
        assertEquals(3, ((List<?>) CacheUtil.load(main, "goodsrecommendlist")).size());
    }

    @Test
    public void checkUpdateShowsTheDialogWhenAnUpdateWasFound() {
        // The update is made available before the activity is created.
        UmengUpdateAgent.setAvailableUpdate(new UpdateResponse("2.0", "更快了"));
        start();
        shadowOf(main.getMainLooper()).idle();
        tabHost.setCurrentTab(3);
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.more_main_item_checkupdate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button must not throw. Nothing is asserted after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void checkUpdateWithoutAnUpdateSaysSo() {
        start();
        shadowOf(main.getMainLooper()).idle();
        tabHost.setCurrentTab(3);
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.more_main_item_checkupdate).performClick();
        // Without an update, no dialog opens and a toast says so instead.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalRowsOpenTheirScreens() {
        start();
        tabHost.setCurrentTab(3);
        shadowOf(main.getMainLooper()).idle();
        int[] rows = { R.id.wuyou_personcenter_shoppingcart_layout, R.id.wuyou_personcenter_logistics_layout,
                R.id.wuyou_personcenter_buyhistory_layout, R.id.wuyou_personcenter_mycollect_layout };
        String[] titles = { "购物车", "查物流", "查订单", "收藏夹" };
        // Each of the four shopping rows opens the common web screen with its title and a taobao
        // mobile page URL.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent page = TestSupport.nextStarted();
            assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("detail_name"));
            assertTrue(page.getStringExtra("taoke_url").startsWith("http://h5.m.taobao.com/"));
        }
        // The last row scrolls into sight above the tab bar.
        View about = main.findViewById(R.id.more_main_item_about);
        ((ScrollView) about.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        shadowOf(main.getMainLooper()).idle();
        int[] row = new int[2];
        int[] tabs = new int[2];
        about.getLocationInWindow(row);
        tabHost.getTabWidget().getLocationInWindow(tabs);
        // The row's bottom, its window y plus its height, must not pass the tab bar's top, so the
        // bar does not cover it.
        assertTrue(row[1] + about.getHeight() <= tabs[1]);
        int[] others = { R.id.more_main_item_feedback, R.id.more_main_item_selectsextype, R.id.more_main_item_about };
        Class<?>[] screens = { FeedbackActivity.class, SelectSexTypeActivity.class, CopyrightActivity.class };
        // Feedback, type selection and about each open their own screen.
        for (int i = 0; i < others.length; i++) {
            main.findViewById(others[i]).performClick();
            assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void personalTabShowsTheChosenType() {
        start();
        tabHost.setCurrentTab(3);
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.more_main_item_selectsextype).performClick();
        // The main screen is paused while the selection is shown and resumed afterwards, as when
        // the user comes back to it.
        controller.pause();
        SelectSexTypeActivity select = Robolectric.buildActivity(SelectSexTypeActivity.class,
                TestSupport.nextStarted()).setup().get();
        select.findViewById(R.id.select_sextype_male).performClick();
        assertTrue(select.isFinishing());
        // Opened from the personal tab, the selection just finishes and, unlike at first start,
        // does not start the main screen again.
        assertNull(TestSupport.nextStarted());
        controller.resume();
        // On resume, the personal tab shows the label for the new choice.
        assertEquals("男生", ((TextView) main.findViewById(R.id.wuyou_more_main_sextype_text)).getText());
    }
}
