/*
 * Checks the helpers the screens depend on, one area per test, with no screens involved. The tests
 * cover UrlUtil.setParam on query strings, CacheUtil saving and loading and its refresh timing,
 * and StringUtil's empty, blank and clean checks. The last test sends NetworkClient requests first
 * with no server listening and then with an ApiServer running, and it stops the server in a
 * finally block.
 */
package com.solrara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrara.net.NetworkClient;
import com.solrara.taoke.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import apistub.ApiServer;

/** The rules the screens rest on: url params, the disk cache, blank checks and the HTTP error paths. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void setParamAddsOrReplacesOnlyThatName() {
        assertEquals("http://a/l/?sort=sellnum", UrlUtil.setParam("http://a/l/", "sort=sellnum"));
        assertEquals("http://a/l/?cate=x&sort=sellnum", UrlUtil.setParam("http://a/l/?cate=x", "sort=sellnum"));
        // An existing "sort" is replaced where it stands, so it stays ahead of "cate".
        assertEquals("http://a/l/?sort=limited&cate=x", UrlUtil.setParam("http://a/l/?sort=datetime&cate=x", "sort=limited"));
        assertEquals("http://a/l/?cate=x&sort=limited", UrlUtil.setParam("http://a/l/?cate=x&sort=datetime", "sort=limited"));
        // "xsort" does not count as a match for "sort", so names are matched whole and sort=2 is
        // appended.
        assertEquals("http://a/l/?xsort=1&sort=2", UrlUtil.setParam("http://a/l/?xsort=1", "sort=2"));
    }

    @Test
    public void cacheKeepsObjectsAndTellsWhenARefreshIsDue() {
        Application app = RuntimeEnvironment.getApplication();
        CacheUtil.save(new ArrayList<String>(Arrays.asList("a", "b")), app, "key%2F1");
        assertEquals(Arrays.asList("a", "b"), CacheUtil.load(app, "key%2F1"));
        // A key that was never saved gives null, not an exception.
        assertNull(CacheUtil.load(app, "none"));

        assertTrue(CacheUtil.isRefresh("list"));
        Constants.RefreshTimeStore.lastRefreshTimes.put("list", System.currentTimeMillis());
        // A time stored just now means no refresh is due; the next line backdates it to one
        // millisecond past REFRESH_INTERVAL, which makes a refresh due again.
        assertFalse(CacheUtil.isRefresh("list"));
        Constants.RefreshTimeStore.lastRefreshTimes.put("list", System.currentTimeMillis() - CacheUtil.REFRESH_INTERVAL - 1);
        assertTrue(CacheUtil.isRefresh("list"));
    }

    @Test
    public void blankAndClean() {
        assertTrue(StringUtil.isEmpty(null));
        // isEmpty only checks for null or zero length, so a single space is not empty, although
        // isBlank would call it blank.
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isBlank(" a"));
        assertEquals("ab", StringUtil.clean(" a\u3000b \n"));
    }

    @Test
    public void requestsPageAndFailAsNetworkOrServerErrors() throws Exception {
        NetworkClient client = NetworkClient.getInstance(RuntimeEnvironment.getApplication());
        // No server is started yet, so the connection fails and surfaces as NetworkException.
        assertThrows(NetworkException.class, () -> client.request(TestSupport.API + "v2/categories/"));
        ApiServer api = TestSupport.startApi();
        try {
            // The total_page of 4 and the 6 goods both come from the data that the server holds.
            JSONObject page = new JSONObject(client.request("8", "4", TestSupport.API + "v2/list/?page=1"));
            assertEquals(4, page.getInt("total_page"));
            assertEquals(6, page.getJSONArray("goods").length());
            // Here the server does answer, but with an error status for an unknown path, which
            // surfaces as ServerException rather than NetworkException.
            assertThrows(ServerException.class, () -> client.request(TestSupport.API + "nothing/"));
        } finally {
            // The finally block stops the server even when an assertion fails.
            api.stop();
        }
    }
}
