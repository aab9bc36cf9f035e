/*
 * Sends push and announcement broadcasts to the app as the system would. It idles the main looper
 * so the receivers run, then checks which activity each broadcast started or which toast it
 * showed. The opened helper sends a notification-opened intent that carries a JSON payload and
 * returns the next started activity, or null if none started.
 */
package com.solrara.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrara.taoke.TestSupport;
import com.solrara.taoke.activity.CommonActivity;
import com.solrara.taoke.activity.DetailActivity;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The push and announcement broadcasts, sent as the system would. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent opened(String payload) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, payload));
        // Receivers run on the main looper, so idling it delivers the broadcast before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.nextStarted();
    }

    @Test
    public void anOpenedNotificationOpensItsScreen() {
        // show_detail opens the detail screen with the url as taoke_url.
        Intent detail = opened("{\"action\":\"show_detail\",\"url\":\"http://item.example/1\"}");
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://item.example/1", detail.getStringExtra("taoke_url"));

        // show_list passes the title as cate_dir, the url as target_url and source 4.
        Intent list = opened("{\"action\":\"show_list\",\"title\":\"女装\",\"url\":\"http://api.example/l\"}");
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("女装", list.getStringExtra("cate_dir"));
        assertEquals("http://api.example/l", list.getStringExtra("target_url"));
        assertEquals(4, list.getIntExtra("list_fragment_source", 0));

        // show_anylink opens the common web screen with the title as detail_name.
        Intent link = opened("{\"action\":\"show_anylink\",\"title\":\"活动\",\"url\":\"http://h5.example/\"}");
        assertEquals(CommonActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("活动", link.getStringExtra("detail_name"));

        // show_index, text that is not JSON and an empty payload all fall back to the launch
        // screen. An unknown action starts nothing.
        assertEquals(LaunchActivity.class.getName(), opened("{\"action\":\"show_index\"}").getComponent().getClassName());
        assertEquals(LaunchActivity.class.getName(), opened("not json").getComponent().getClassName());
        assertEquals(LaunchActivity.class.getName(), opened("").getComponent().getClassName());
        assertNull(opened("{\"action\":\"show_nothing\"}"));
    }

    @Test
    public void otherPushActionsOnlyLog() {
        // A custom message and a received notification start no activity.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hi"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void anAnnouncementShowsItsText() {
        // The announcement action carries its text under announcekey, and the receiver shows that
        // text as a toast.
        app.sendBroadcast(new Intent("com.solrara.taoke.action.ANNOUNCE").putExtra("announcekey", "今晚八点上新"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今晚八点上新", ShadowToast.getTextOfLatestToast());
    }
}
