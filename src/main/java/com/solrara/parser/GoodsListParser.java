/*
 * Builds a GoodsListResult from one JSON object by filling up to five independent sections:
 * banners, five numbered ads, category icons, goods and the page count. Each section is set only
 * when its top-level key exists, so absent sections stay as the new result's defaults. Within a
 * section some keys are required and throw JSONException when missing, while others are guarded by
 * has(). Any exception aborts the whole parse; no partial result is returned.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.bean.BannerBean;
import com.solrara.bean.CategoryBean;
import com.solrara.bean.GoodsBean;
import com.solrara.bean.GoodsListResult;
import com.solrara.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListParser implements Serializable {

    public static GoodsListResult parse(String returnstr) throws JSONException {
        GoodsListResult goodsList = new GoodsListResult();
        Log.d("GoodsListParser", "  returnstr : " + returnstr);
        // Blank input returns an empty GoodsListResult rather than null.
        if (!StringUtil.isBlank(returnstr)) {

            JSONObject obj = new JSONObject(returnstr);
            // Every banner needs all four keys; a banner without "label", for example, makes
            // getString throw.
            if (obj.has("banner_list")) {
                Log.d("GoodsListParser", "bannerlist = " + obj.getString("banner_list"));
                JSONArray jsonArray = obj.getJSONArray("banner_list");
                List<BannerBean> bannerBeans = new ArrayList<BannerBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    BannerBean bb = new BannerBean();
                    bb.setImgUrl(jb.getString("img_url"));
                    bb.setAction(jb.getString("action"));
                    bb.setLabel(jb.getString("label"));
                    bb.setTargetUrl(jb.getString("target_url"));
                    bannerBeans.add(bb);
                }
                goodsList.setBannerList(bannerBeans);
            }
            // Ads are stored in a map keyed by name, not in a list, so callers look them up as
            // "ad_id1" to "ad_id5".
            if (obj.has("ads_data")) {
                Log.d("GoodsListParser", "ads_data = " + obj.getString("ads_data"));
                HashMap<String, BannerBean> adsdatas = new HashMap<String, BannerBean>();
                JSONObject jb = obj.getJSONObject("ads_data");
                // The loop runs for i = 1 to 5 and builds keys "ad_id1" to "ad_id5"; each must be
                // an object inside "ads_data", or getJSONObject throws.
                for (int i = 1; i < 6; i++) {
                    String adi = "ad_id" + i;
                    JSONObject adj = jb.getJSONObject(adi);
                    BannerBean bb = new BannerBean();

                    bb.setImgUrl(adj.getString("img_url"));
                    bb.setAction(adj.getString("action"));
                    bb.setLabel(adj.getString("label"));
                    bb.setTargetUrl(adj.getString("target_url"));
                    adsdatas.put(adi, bb);
                }

                // ads data
                goodsList.setAdsData(adsdatas);
            }
            // Icons are parsed exactly as CategoryListParser parses categories, with every field
            // optional.
            if (obj.has("icon_list")) {
                Log.d("GoodsListParser", "icon_list = " + obj.getString("icon_list"));
                JSONArray jsonArray = obj.getJSONArray("icon_list");

                List<CategoryBean> iconBeans = new ArrayList<CategoryBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    CategoryBean categoryBean = new CategoryBean();
                    if (jb.has("url_name")) {
                        categoryBean.setUrlName(jb.getString("url_name"));
                    }
                    if (jb.has("category_name")) {
                        categoryBean.setCategoryName(jb.getString("category_name"));
                    }
                    if (jb.has("id")) {
                        categoryBean.setId(jb.getString("id"));
                    }
                    if (jb.has("target_url")) {
                        categoryBean.setTargetUrl(jb.getString("target_url"));
                    }
                    if (jb.has("icon_home")) {
                        categoryBean.setIconHome(jb.getString("icon_home"));
                    }
                    if (jb.has("icon")) {
                        categoryBean.setIcon(jb.getString("icon"));
                    }
                    iconBeans.add(categoryBean);
                }
                goodsList.setIconList(iconBeans);
            }

            // Each goods item has required fields, which throw when absent, and optional ones
            // guarded by has(); the list keeps the server's order.
            if (obj.has("goods")) {
                JSONArray jsonArray = obj.getJSONArray("goods");
                List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    GoodsBean gb = new GoodsBean();

                    gb.setTitle(jb.getString("title"));
                    // Baoyou, Tmall and open_iid flags are copied as raw strings; no conversion to
                    // boolean happens here.
                    if (jb.has("isbaoyou")) {
                        gb.setIsBaoyou(jb.getString("isbaoyou"));
                    }
                    if (jb.has("istmall")) {
                        gb.setIsTmall(jb.getString("istmall"));
                    }
                    if (jb.has("open_iid")) {
                        gb.setOpenIid(jb.getString("open_iid"));
                    }
                    gb.setTaokeUrl(jb.getString("taoke_url"));
                    gb.setNowPrice(jb.getString("now_price"));
                    gb.setDiscount(jb.getString("discount"));
                    gb.setNumIid(jb.getString("num_iid"));
                    gb.setOriginPrice(jb.getString("origin_price"));
                    gb.setBeginTime(jb.getString("begin_time"));

                    if (jb.has("url_name")) {
                        gb.setUrlName(jb.getString("url_name"));
                    }
                    if (jb.has("cate_id")) {
                        gb.setCateId(jb.getString("cate_id"));
                    }

                    // imgs
                    JSONObject imgJb = jb.getJSONObject("imgs");
                    // Only the "hd1" entry of the nested "imgs" object becomes the image URL; an
                    // item without "imgs" or "hd1" throws.
                    gb.setImgUrl(imgJb.getString("hd1"));

                    goodsBeans.add(gb);
                }
                goodsList.setGoodsList(goodsBeans);
            }
            // getInt also accepts a numeric string such as "3"; text that is not a number throws.
            if (obj.has("total_page")) {
                goodsList.setTotalPage(obj.getInt("total_page"));
            }
        }
        return goodsList;
    }
}
