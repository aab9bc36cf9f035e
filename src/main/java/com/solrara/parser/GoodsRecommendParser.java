/*
 * Reads flags and a short goods list from a recommendation JSON object into an untyped map. The
 * key "isshowflag" holds the show_flag boolean and Constants.Keys.DETAIL_PRICE_TOAST holds the
 * price-toast boolean. "goodlist" holds up to three GoodsBean: the first two topics, then today's
 * target.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.bean.GoodsBean;
import com.solrara.util.Constants;
import com.solrara.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRecommendParser implements Serializable {

    public static Map parse(String returnstr) throws JSONException {

        // Raw types let Boolean and List values share one map; callers must cast on read.
        Map aMap = new HashMap();
        List<GoodsBean> goodsBeans = null;
        Log.d("GoodsRecommendParser", "  returnstr : " + returnstr);
        // Blank input returns an empty map with no "goodlist" key at all.
        if (!StringUtil.isBlank(returnstr)) {
            JSONObject json = new JSONObject(returnstr);
            if (json.has("show_flag")) {
                aMap.put("isshowflag", json.getBoolean("show_flag"));
            }

            if (json.has("detail_price_toast")) {
                aMap.put(Constants.Keys.DETAIL_PRICE_TOAST, json.getBoolean("detail_price_toast"));
            }

            if (json.has("topics")) {
                JSONArray jsonArray = json.getJSONArray("topics");
                goodsBeans = new ArrayList<GoodsBean>();
                // Topics are read by fixed index, so the array must hold at least two elements or
                // get(1) throws JSONException; any further elements are ignored.
                JSONObject jb = (JSONObject) jsonArray.get(0);
                GoodsBean gb = new GoodsBean();
                // Topic fields are mapped onto GoodsBean: topic_name becomes title and target_url
                // becomes the taoke URL.
                gb.setTitle(jb.getString("topic_name"));
                gb.setTaokeUrl(jb.getString("target_url"));
                gb.setImgUrl(jb.getString("img_url"));
                goodsBeans.add(gb);

                JSONObject jb1 = (JSONObject) jsonArray.get(1);
                GoodsBean gb1 = new GoodsBean();
                gb1.setTitle(jb1.getString("topic_name"));
                gb1.setTaokeUrl(jb1.getString("target_url"));
                gb1.setImgUrl(jb1.getString("img_url"));
                goodsBeans.add(gb1);

            }
            if (json.has("today_target")) {
                JSONObject jb = json.getJSONObject("today_target");
                if (goodsBeans == null) {
                    goodsBeans = new ArrayList<GoodsBean>();
                }
                GoodsBean gb = new GoodsBean();
                gb.setTitle(jb.getString("name"));
                gb.setTaokeUrl(jb.getString("target_url"));
                gb.setImgUrl(jb.getString("img_url"));
                // today_target is appended after the two topics, or alone when there are none.
                goodsBeans.add(gb);
            }

            // Stored even when null, which happens when neither "topics" nor "today_target" is
            // present, so the key exists but its value is null.
            aMap.put("goodlist", goodsBeans);

        }
        return aMap;
    }

}
