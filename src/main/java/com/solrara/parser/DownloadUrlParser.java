/*
 * Pulls one download URL out of a JSON object's "data" array.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.util.StringUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUrlParser implements Serializable {

    public static String parse(String returnstr) throws JSONException {

    	// Blank input or a missing "data" key returns this empty string.
    	String downloadUrl = "";
        Log.d("QihuParser", "  returnstr : " + returnstr);
        if (!StringUtil.isBlank(returnstr)) {
            JSONObject json = new JSONObject(returnstr);
            if (json.has("data")) {
            	JSONArray dataList = json.getJSONArray("data");
            	// Only the first element is read; an empty array or a missing "down_url" key
            	// throws JSONException.
            	downloadUrl = dataList.getJSONObject(0).getString("down_url");
            }
        }
        return downloadUrl;
    }
}
