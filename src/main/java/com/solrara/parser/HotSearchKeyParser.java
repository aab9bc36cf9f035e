/*
 * Parses a JSON array of hot-search groups, each with an optional nested "items" array, into
 * HotSearchKeyBean objects. Items are linked back to their group through parent icon fields. The
 * value returned is the flat list of items from every group, in order; the group beans are built
 * but not returned.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.bean.HotSearchKeyBean;
import com.solrara.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchKeyParser implements Serializable {

    public static List<HotSearchKeyBean> parse(String returnstr) throws JSONException {
        Log.d("HotSearchKeyListParser", "  returnstr : " + returnstr);
        List<HotSearchKeyBean> hotSearchKeyList = new ArrayList<HotSearchKeyBean>();
        // One list collects items across all groups, for example 3 items in the first group and 2
        // in the second give 5 entries.
        List<HotSearchKeyBean> itemList = new ArrayList<HotSearchKeyBean>();
        if (!StringUtil.isBlank(returnstr)) {

            JSONArray jsonarray = new JSONArray(returnstr);
            for (int index = 0; index < jsonarray.length(); index++) {
                JSONObject jb = jsonarray.getJSONObject(index);

                HotSearchKeyBean hotSearchKeyBean = new HotSearchKeyBean();
                if (jb.has("url_name")) {
                    hotSearchKeyBean.setUrlName(jb.getString("url_name"));
                }
                if (jb.has("name")) {
                    hotSearchKeyBean.setName(jb.getString("name"));
                }
                if (jb.has("id")) {
                    hotSearchKeyBean.setId(jb.getString("id"));
                }
                if (jb.has("target_url")) {
                    hotSearchKeyBean.setTargetUrl(jb.getString("target_url"));
                }
                if (jb.has("icon_name")) {
                    hotSearchKeyBean.setIconName(jb.getString("icon_name"));
                }

                if (jb.has("items")) {

                    // "items" is read as text and parsed again, which works both for a nested
                    // array and for a string holding array JSON.
                    JSONArray jsonArray = new JSONArray(jb.getString("items"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HotSearchKeyBean itemBean = new HotSearchKeyBean();
                        if (jsonObject.has("url_name")) {
                            itemBean.setUrlName(jsonObject.getString("url_name"));
                        }
                        if (jsonObject.has("name")) {
                            itemBean.setName(jsonObject.getString("name"));
                        }
                        if (jsonObject.has("id")) {
                            itemBean.setId(jsonObject.getString("id"));
                        }
                        if (jsonObject.has("target_url")) {
                            itemBean.setTargetUrl(jsonObject.getString("target_url"));
                        }
                        if (jsonObject.has("icon_home")) {
                            itemBean.setIconHome(jsonObject.getString("icon_home"));
                        }
                        if (jsonObject.has("keyword")) {

                            itemBean.setKeyword(jsonObject.getString("keyword"));
                        }
                        if (jsonObject.has("cid")) {
                            // Removes every "x" from cid, so "x12x" gives "12"; the unmodified cid
                            // is kept as the icon name.
                            itemBean.setCid(jsonObject.getString("cid").replaceAll("x", ""));
                            itemBean.setIconName(jsonObject.getString("cid"));
                        }
                        // The parent's values are copied at this point, so the group fields must
                        // already be set by the checks above.
                        itemBean.setParentIconName(hotSearchKeyBean.getIconName());
                        itemBean.setParentIconHome(hotSearchKeyBean.getIconHome());
                        itemList.add(itemBean);
                    }
                    // Every group that has items receives the same shared list object as its
                    // children, so it holds the items of all groups seen so far.
                    hotSearchKeyBean.setChildren(itemList);

                }

                hotSearchKeyList.add(hotSearchKeyBean);
            }
        }
        // Blank input returns an empty list.
        return itemList;
    }
}
