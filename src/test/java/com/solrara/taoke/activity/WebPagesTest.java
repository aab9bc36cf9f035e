package com.solrara.taoke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrara.taoke.R;
import com.solrara.taoke.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The web page, goods detail and About screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Returns Robolectric's shadow rather than the view, so tests can check recorded loads and
     * invocation counts instead of real navigation.
     */
    private static ShadowWebView web(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wuyou_webview));
    }

    private static String titleOf(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.wuyou_public_title_textview)).getText().toString();
    }

    @Test
    public void aWebPageShowsItsTitleGoesBackClosesRefreshesAndHidesItsProgress() {
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, new Intent()
                .putExtra("taoke_url", "http://h5.example/cart").putExtra("detail_name", "购物车")).setup().get();
        assertEquals("购物车", titleOf(page));
        ShadowWebView web = web(page);
        assertEquals("http://h5.example/cart", web.getLastLoadedUrl());

        // With history marked as available, a back press must call goBack on the WebView and show
        // the close button rather than finish the activity.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(View.VISIBLE, page.findViewById(R.id.public_title_left_close_layout).getVisibility());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.title_right_btn).performClick();
        assertEquals(1, web.getReloadInvocations());

        // Reporting 100 percent progress and then advancing the main looper by 300 ms lets the
        // delayed hide of the progress bar run; without the idleFor the bar would still be
        // visible.
        web.getWebChromeClient().onProgressChanged((WebView) page.findViewById(R.id.wuyou_webview), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, page.findViewById(R.id.wuyou_progressbar).getVisibility());

        page.findViewById(R.id.title_left_close_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutATitleTheDefaultShowsAndBackWithoutHistoryCloses() {
        // No detail_name extra is given, so the title falls back to "商品详情".
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("taoke_url", "http://h5.example/")).setup().get();
        assertEquals("商品详情", titleOf(page));
        // setCanGoBack is never called here, so the shadow reports no history and the left button
        // finishes the page instead of going back.
        page.findViewById(R.id.title_left_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theDetailPageSharesTheGoodsAndHidesAdsAfterEachPage() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("taoke_url", "http://item.example/1").putExtra("goods_name", "Cup")
                .putExtra("goods_price", "9.9").putExtra("goods_origin", "19.9")
                .putExtra("goods_pic", "http://img.example/a_210x210.jpg")).setup().get();
        assertEquals("商品详情", titleOf(detail));
        // The share text is built from price, name, origin price, current price and URL in that
        // order; for example price "9.9", name "Cup" and origin "19.9" give the string below.
        assertEquals("【￥9.9】Cup 原价19.9元 现价9.9元 http://item.example/1", detail.shareService.getShareContent());
        ShadowWebView web = web(detail);
        // Calling onPageFinished directly makes the client inject a script through loadUrl, so the
        // last loaded URL becomes the javascript: string rather than the page.
        web.getWebViewClient().onPageFinished((WebView) detail.findViewById(R.id.wuyou_webview), "http://item.example/1");
        String script = web.getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:var mappstyle"));
        assertTrue(script.contains("setTimeout('document.getElementsByTagName(\"head\")"));
    }

    @Test
    public void aboutRowsStartTheirIntentsAndWithoutAnAppTheScreenStays() {
        CopyrightActivity about = Robolectric.buildActivity(CopyrightActivity.class).setup().get();
        assertEquals("关于我们", titleOf(about));
        about.findViewById(R.id.more_copyright_emali_btn).performClick();
        Intent mail = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        about.findViewById(R.id.more_copyright_weibo_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, TestSupport.nextStarted().getAction());

        // With checkActivities on, startActivity throws when no activity resolves the intent; the
        // click must absorb that, so nothing is recorded and the screen stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.more_copyright_emali_btn).performClick();
        assertNull(TestSupport.nextStarted());
        assertFalse(about.isFinishing());
        about.findViewById(R.id.title_left_btn).performClick();
        assertTrue(about.isFinishing());
    }
}
