/*
 * Turns {"result": [[key, value], ...]} into a PageResult of KeyValueBean, keeping the array
 * order.
 */
package com.solrara.parser;

import com.solrara.bean.KeyValueBean;
import com.solrara.bean.PageResult;
import com.solrara.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PairListParser extends ResponseParser<PageResult<KeyValueBean>> {

    public PageResult<KeyValueBean> parse(String returnstr) throws JSONException {
        // Blank input returns null; a present body without "result" throws JSONException.
        PageResult<KeyValueBean> pair = null;
        if (!StringUtil.isBlank(returnstr)) {
            JSONObject json = new JSONObject(returnstr);
            JSONArray jsonArray = json.getJSONArray("result");
            pair = new PageResult<KeyValueBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                KeyValueBean keyValueBean = new KeyValueBean();
                // Each inner array is read by position, so [["a","b"]] gives key "a" and value
                // "b"; an inner array shorter than two throws.
                keyValueBean.setValue(jsonArray.getJSONArray(i).getString(1));
                keyValueBean.setKey(jsonArray.getJSONArray(i).getString(0));
                pair.add(keyValueBean);
            }

        }

        return pair;
    }
}
