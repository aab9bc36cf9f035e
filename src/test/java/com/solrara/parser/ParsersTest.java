/*
 * Feeds each parser JSON strings shaped like server answers and checks the beans and maps it
 * builds, including what blank input and absent required keys give. Blank text mostly gives an
 * empty or null result, while a missing required field throws JSONException. The local-cache test
 * also reads the bundled asset and checks that it is saved through CacheUtil. The download test
 * fetches files from a local ApiServer and compares their bytes.
 */
package com.solrara.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;

import com.solrara.bean.CacheEntry;
import com.solrara.bean.CacheStore;
import com.solrara.bean.CategoryBean;
import com.solrara.bean.GoodsBean;
import com.solrara.bean.GoodsListResult;
import com.solrara.bean.HotSearchKeyBean;
import com.solrara.bean.KeyValueBean;
import com.solrara.bean.PageResult;
import com.solrara.bean.TagPage;
import com.solrara.download.ResourceDownloader;
import com.solrara.taoke.TestSupport;
import com.solrara.util.CacheUtil;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The parsers and the resource download, as the app calls them on server answers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * One goods entry with every field the goods-list parser reads. A bad variant is made by
     * renaming one of its keys.
     */
    private static final String GOODS = "{\"title\":\"裙\",\"taoke_url\":\"t\",\"now_price\":\"9.9\",\"discount\":\"5\","
            + "\"num_iid\":\"1\",\"origin_price\":\"19.9\",\"begin_time\":\"b\",\"imgs\":{\"hd1\":\"p\"},\"open_iid\":\"o\"}";
    private static final String AD = "{\"img_url\":\"i\",\"action\":\"show_list\",\"label\":\"l\",\"target_url\":\"u\"}";

    @Test
    public void apkAndDownloadUrls() throws Exception {
        // The apk URL is host plus apk, just the host when apk is absent, and empty for empty
        // input.
        assertEquals("h/a.apk", ApkUrlParser.buildApkUrl("{\"host\":\"h/\",\"apk\":\"a.apk\"}"));
        assertEquals("h/", ApkUrlParser.buildApkUrl("{\"host\":\"h/\"}"));
        assertEquals("", ApkUrlParser.buildApkUrl(""));
        // Only the first data entry's down_url is taken. A missing data key gives an empty string,
        // but an empty data array throws.
        assertEquals("u1", DownloadUrlParser.parse("{\"data\":[{\"down_url\":\"u1\"},{\"down_url\":\"u2\"}]}"));
        assertEquals("", DownloadUrlParser.parse("{}"));
        assertThrows(JSONException.class, () -> DownloadUrlParser.parse("{\"data\":[]}"));
    }

    @Test
    public void goodsListSectionsAndRequiredKeys() throws Exception {
        StringBuilder ads = new StringBuilder();
        // Builds the keys ad_id1 to ad_id5, each holding the same ad, with a comma before every
        // entry except the first.
        for (int i = 1; i <= 5; i++) {
            ads.append(i > 1 ? "," : "").append("\"ad_id").append(i).append("\":").append(AD);
        }
        GoodsListResult result = GoodsListParser.parse("{\"banner_list\":[" + AD + "],\"ads_data\":{" + ads
                + "},\"icon_list\":[{\"category_name\":\"女装\",\"icon_home\":\"h\"}],\"goods\":[" + GOODS
                + "],\"total_page\":\"3\"}");
        assertEquals("show_list", result.getBanners().get(0).getType());
        // All five ad slots come back as recommends.
        assertEquals(5, result.getRecommends().size());
        assertEquals("h", result.getCategories().get(0).getImageUrl());
        GoodsBean goods = result.getGoods().get(0);
        // The picture comes from imgs.hd1, and the taoke item URL comes from open_iid, not
        // taoke_url.
        assertEquals("p", goods.getPicUrl());
        assertEquals("o", goods.getTaokeItemUrl());
        assertEquals("19.9", goods.getOrigin());
        // total_page arrives as the string "3" and is read as the int 3.
        assertEquals(3, result.getTotalPages());
        assertTrue(result.isSuccess());
        // Blank text yields a result whose goods list is null rather than an exception.
        assertNull(GoodsListParser.parse(" ").getGoods());
        assertThrows(JSONException.class, () -> GoodsListParser.parse("{\"goods\":[" + GOODS.replace("\"now_price\"", "\"x\"") + "]}"));
        // An ads_data map that holds only ad_id1 throws.
        assertThrows(JSONException.class, () -> GoodsListParser.parse("{\"ads_data\":{\"ad_id1\":" + AD + "}}"));
    }

    @Test
    public void recommendsAndTheDetailPriceFlagUnderTheKeyTheMainScreenReads() throws Exception {
        String topic = "{\"topic_name\":\"n\",\"target_url\":\"u\",\"img_url\":\"i\"}";
        // show_flag and the string "false" under detail_price_toast both become Booleans, stored
        // under the keys the main screen reads.
        Map info = GoodsRecommendParser.parse("{\"show_flag\":true,\"detail_price_toast\":\"false\",\"topics\":["
                + topic + "," + topic.replace("\"n\"", "\"m\"") + "],\"today_target\":{\"name\":\"t\",\"target_url\":\"u\",\"img_url\":\"i\"}}");
        assertEquals(Boolean.TRUE, info.get("isshowflag"));
        assertEquals(Boolean.FALSE, info.get("detailpricetoast"));
        // The list holds the topics in order and then today_target, so two topics give three
        // goods.
        List<GoodsBean> list = (List<GoodsBean>) info.get("goodlist");
        assertEquals("n", list.get(0).getTitle());
        assertEquals("m", list.get(1).getTitle());
        assertEquals("t", list.get(2).getTitle());
        info = GoodsRecommendParser.parse("{\"today_target\":{\"name\":\"t\",\"target_url\":\"u\",\"img_url\":\"i\"}}");
        assertEquals("t", ((List<GoodsBean>) info.get("goodlist")).get(0).getTitle());
        // Empty input gives an empty map, not null.
        assertTrue(GoodsRecommendParser.parse("").isEmpty());
    }

    @Test
    public void categoriesTagsActionsAndPairs() throws Exception {
        // An empty object still yields a category with null fields, so there is one category per
        // array element.
        List<CategoryBean> categories = CategoryListParser.parse("[{\"category_name\":\"鞋\",\"url_name\":\"shoes\","
                + "\"icon\":\"i\"},{}]");
        assertEquals(2, categories.size());
        assertEquals("shoes", categories.get(0).getDirName());
        assertEquals("i", categories.get(0).getIconUrl());
        assertNull(categories.get(1).getName());

        TagPage tags = TagPageParser.parse("{\"tags\":[{\"tag_id\":\"1\",\"tag_image\":\"i\",\"target_url\":\"u\","
                + "\"tag_name\":\"新品\"}]}");
        // tag_name is exposed as the category dir. A tag lacking its other fields throws.
        assertEquals("新品", tags.getTags().get(0).getCateDir());
        assertThrows(JSONException.class, () -> TagPageParser.parse("{\"tags\":[{\"tag_id\":\"1\"}]}"));

        // Only keys present in the JSON go into the map, so title is absent. Empty input gives
        // null.
        HashMap<String, String> action = WebActionParser.parse("{\"action\":\"show_list\",\"url\":\"u\"}");
        assertEquals("show_list", action.get("action"));
        assertFalse(action.containsKey("title"));
        assertNull(WebActionParser.parse(""));

        // Each result item is a key-value pair of two elements, and a numeric value comes back as
        // its string, 3 as "3". A one-element pair throws, and blank input gives null.
        PageResult<KeyValueBean> pairs = new PairListParser().parse("{\"result\":[[\"裙\",3],[\"鞋\",\"1\"]]}");
        assertEquals("裙", pairs.get(0).getKey());
        assertEquals("3", pairs.get(0).getValue());
        assertNull(new PairListParser().parse(" "));
        assertThrows(JSONException.class, () -> new PairListParser().parse("{\"result\":[[\"裙\"]]}"));
    }

    @Test
    public void hotKeywordsAreFlattenedAcrossEntries() throws Exception {
        // The second entry's items is a JSON array written inside a string. It is parsed too, and
        // its cid becomes the icon name, so the two entries give two beans.
        List<HotSearchKeyBean> keys = HotSearchKeyParser.parse("[{\"name\":\"a\",\"icon_name\":\"ic\",\"items\":"
                + "[{\"name\":\"k1\",\"keyword\":\"w1\"}]},{\"items\":\"[{\\\"cid\\\":\\\"x12x\\\"}]\"}]");
        assertEquals(2, keys.size());
        assertEquals("w1", keys.get(0).getKeyword());
        assertEquals("x12x", keys.get(1).getIconName());
        assertTrue(HotSearchKeyParser.parse("").isEmpty());

        // This parser gives one bean per top-level entry, an empty object included.
        List<HotSearchKeyBean> list = HotSearchKeyListParser.parseHotSearchKeys("[{\"name\":\"n\"},{}]");
        assertEquals("n", list.get(0).getName());
        assertEquals(2, list.size());
    }

    @Test
    public void localCacheMapsByUrlAndTheBundledFileIsSaved() throws Exception {
        // Both entries share the URL "a", so the later one, version "2", replaces the earlier and
        // one entry remains.
        HashMap<String, CacheEntry> entries = LocalCacheParser.parse("{\"d\":[{\"i\":\"1\",\"u\":\"a\",\"v\":\"1\"},"
                + "{\"i\":\"2\",\"u\":\"a\",\"v\":\"2\"}]}");
        assertEquals(1, entries.size());
        assertEquals("2", entries.get("a").getVersion());
        assertNull(LocalCacheParser.parse(""));

        Application app = RuntimeEnvironment.getApplication();
        // Loading the bundled asset gives three entries and also saves a CacheStore with the same
        // URLs under CacheStore.KEY.
        HashMap<String, CacheEntry> bundled = LocalCacheParser.loadFromAssets(app);
        assertEquals(3, bundled.size());
        assertEquals(bundled.keySet(), ((CacheStore) CacheUtil.load(app, CacheStore.KEY)).getEntries().keySet());
    }

    @Test
    public void respReadsBackThroughItsCreator() {
        // Writes one string and one null as a sender would, then rewinds so that the creator reads
        // from the start.
        Parcel in = Parcel.obtain();
        in.writeString("first");
        in.writeString(null);
        in.setDataPosition(0);
        Resp resp = Resp.CREATOR.createFromParcel(in);
        Parcel out = Parcel.obtain();
        // Writing back must give the same two values in the same order, with the null kept as
        // null.
        resp.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals("first", out.readString());
        assertNull(out.readString());
        assertEquals(3, Resp.CREATOR.newArray(3).length);
    }

    @Test
    public void downloadWritesTheFileAndAnswersFalseForA404() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The downloader is rooted in the app cache dir under "res", and the target file is in
        // that folder.
        ResourceDownloader downloader = ResourceDownloader.getInstance(app.getCacheDir().getPath(), "res");
        File target = new File(app.getCacheDir(), "res/goods1.png");
        ApiServer api = TestSupport.startApi();
        try {
            // A served file must arrive byte for byte equal to its copy under API_DATA.
            assertTrue(downloader.download(Uri.parse(TestSupport.API + "img/goods1.png"), app, target.getPath()));
            assertArrayEquals(Files.readAllBytes(new File(TestSupport.API_DATA, "img/goods1.png").toPath()),
                    Files.readAllBytes(target.toPath()));
            // A 404 answers false and leaves no file behind.
            assertFalse(downloader.download(Uri.parse(TestSupport.API + "img/none.png"), app, target.getPath() + "2"));
            assertFalse(new File(target.getPath() + "2").exists());
        } finally {
            api.stop();
        }
        // With the server stopped, the download returns false even though the target already
        // exists.
        assertFalse(downloader.download(Uri.parse(TestSupport.API + "img/goods1.png"), app, target.getPath()));
    }
}
