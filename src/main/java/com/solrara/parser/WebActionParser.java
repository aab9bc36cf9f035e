/*
 * Copies the optional "title", "url" and "action" strings of a JSON object into a map under the
 * same keys.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActionParser {

    public static HashMap<String, String> parse(String returnstr) throws JSONException {
        // Remains null for blank input; otherwise the map holds only the keys that are present.
        HashMap<String, String> aMap = null;

        Log.d("web", "  returnstr : " + returnstr);
        if (!StringUtil.isBlank(returnstr)) {
            aMap = new HashMap<String, String>();

            JSONObject obj = new JSONObject(returnstr);
            if (obj.has("title")) {
                aMap.put("title", obj.getString("title"));
            }
            if (obj.has("url")) {
                aMap.put("url", obj.getString("url"));
            }
            if (obj.has("action")) {
                aMap.put("action", obj.getString("action"));
            }
        }
        return aMap;
    }

}
