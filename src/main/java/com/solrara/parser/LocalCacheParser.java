/*
 * Parses a cache index JSON into a map from URL to CacheEntry, and seeds that index from a bundled
 * asset. loadFromAssets reads the asset text, sends it through parse, saves the result as a
 * CacheStore, and then returns it.
 */
package com.solrara.parser;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.solrara.bean.CacheEntry;
import com.solrara.bean.CacheStore;
import com.solrara.util.InputStreamUtil;
import com.solrara.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalCacheParser {

    public static HashMap<String, CacheEntry> parse(String returnstr) throws JSONException {
        // Stays null for blank input, so callers must handle a null map, unlike the empty results
        // of other parsers.
        HashMap<String, CacheEntry> aMap = null;

        Log.d("web", "  returnstr : " + returnstr);
        if (!StringUtil.isBlank(returnstr)) {
            aMap = new HashMap<String, CacheEntry>();

            JSONObject obj = new JSONObject(returnstr);
            // The object's "d" array holds the entries; each needs "i", "u" and "v" string fields,
            // or getString throws.
            if (obj.has("d")) {
                JSONArray dArray = obj.getJSONArray("d");
                Log.d("web", "--array length=" + dArray.length());
                for (int i = 0; i < dArray.length(); i++) {
                    JSONObject entryObject = dArray.getJSONObject(i);
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.setId(entryObject.getString("i"));
                    cacheEntry.setUrl(entryObject.getString("u"));
                    cacheEntry.setVersion(entryObject.getString("v"));
                    Log.d("LocalCache", "***entryObject.getString()" + entryObject.getString("i"));
                    // Keyed by URL: when two entries share a "u" value, the later one replaces the
                    // earlier.
                    aMap.put(entryObject.getString("u"),
                            cacheEntry);
                }

            }

        }

        return aMap;
    }

    public static HashMap<String, CacheEntry> loadFromAssets(final Context context)
            throws Exception {
        Log.d("LocalCache", "initFirstRmsHashMap--");
        // Builds the asset-relative path data/rms.json using the platform separator.
        String path = "data" + File.separator + "rms.json";

        InputStream in = context.getAssets().open(path, AssetManager.ACCESS_STREAMING);
        String strInitRms = InputStreamUtil.readToString(in);

        // create hash map from the init string
        HashMap<String, CacheEntry> initHashMap = parse(strInitRms);
        // persist the initial hash map

        CacheStore cacheStore = new CacheStore();
        // Saving happens before the return, so the bundled index is persisted even if the caller
        // discards the result; a blank asset saves a null map.
        cacheStore.setEntries(initHashMap);
        cacheStore.save(cacheStore, context);
        return initHashMap;
    }

}
