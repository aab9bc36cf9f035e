/*
 * Converts a JSON array string into a list of hot search key beans, one per array element, kept in
 * array order. Blank input returns an empty list, not null. Malformed JSON, or an element that is
 * not an object, throws JSONException to the caller.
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

public class HotSearchKeyListParser implements Serializable {

	public static List<HotSearchKeyBean> parseHotSearchKeys(String returnstr) throws JSONException {
		Log.d("HotSearchKeyListParser", "  returnstr : " + returnstr);
		
		List<HotSearchKeyBean> list = new ArrayList<HotSearchKeyBean>();

		if(!StringUtil.isEmpty(returnstr)){
			JSONArray array = new JSONArray(returnstr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				HotSearchKeyBean hotSearchKeyBean = new HotSearchKeyBean();

				// Each field is set only when its key is present, so an absent key leaves that
				// bean property at its default. An element with none of these keys still adds a
				// bean.
				if (jsonObject.has("name")) {
					hotSearchKeyBean.setName(jsonObject.getString("name"));
				}
				if (jsonObject.has("id")) {
					hotSearchKeyBean.setId(jsonObject.getString("id"));
				}
				if (jsonObject.has("target_url")) {
					hotSearchKeyBean.setTargetUrl(jsonObject
							.getString("target_url"));
				}
				if (jsonObject.has("pic_url")) {
					hotSearchKeyBean.setPicUrl(jsonObject.getString("pic_url"));
				}
				if (jsonObject.has("des")) {
					hotSearchKeyBean.setDes(jsonObject.getString("des"));
				}

				list.add(hotSearchKeyBean);
			}
		}

		return list;
	}
}
