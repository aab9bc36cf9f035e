/*
 * Builds a download URL from a JSON object string by joining its "host" and "apk" values. A
 * missing key adds an empty string, and blank input returns an empty URL.
 */
package com.solrara.parser;

import android.util.Log;

import com.solrara.util.StringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUrlParser implements Serializable
{

	public static String buildApkUrl(String returnstr) throws JSONException
	{
		Log.d("XiaomiParser", "  returnstr : " + returnstr);

		String theUrl = "";

		if (StringUtil.isEmpty(returnstr)) return theUrl;

		JSONObject jsonObject = new JSONObject(returnstr);
		
		String host = "";
		String apk = "";
		
		if (jsonObject.has("host")) {
			host = jsonObject.getString("host");
		}
		if (jsonObject.has("apk")) {
			apk = jsonObject.getString("apk");
		}
		
		// The values are joined with no separator: host "h/" and apk "x.apk" give "h/x.apk".
		theUrl = host + apk;
		
		return theUrl;
	}
}
