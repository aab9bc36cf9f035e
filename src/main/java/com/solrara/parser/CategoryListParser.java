/*
 * Turns a JSON array text into a list of CategoryBean, one bean per array element and in the same
 * order. Each of six string fields is copied only when its key is present.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.bean.CategoryBean;
import com.solrara.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListParser implements Serializable {

    public static List<CategoryBean> parse(String returnstr) throws JSONException {
        List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
        Log.d("GoodsCategoryListParser", "  returnstr : " + returnstr);
        // Null or blank input skips parsing and returns an empty list, not null.
        if (!StringUtil.isBlank(returnstr)) {

            // The top level must be a JSON array; an object or malformed text throws JSONException
            // to the caller.
            JSONArray jsonarray = new JSONArray(returnstr);
            for (int index = 0; index < jsonarray.length(); index++) {
                JSONObject jb = jsonarray.getJSONObject(index);
                CategoryBean categoryBean = new CategoryBean();
                // Keys are optional, so a missing key leaves that bean field unset instead of
                // failing the element.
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
                categoryList.add(categoryBean);
            }
        }
        return categoryList;
    }

}
