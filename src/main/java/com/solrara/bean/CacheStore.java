/*
 * Keeps resource entries in a map keyed by string and writes a store to disk through CacheUtil
 * under KEY. save writes the store it is passed, which need not be this one.
 */
package com.solrara.bean;

import android.content.Context;

import com.solrara.util.CacheUtil;

import java.io.Serializable;
import java.util.HashMap;

/** The local resource config, kept on disk under "cachestore". */
public class CacheStore implements Serializable {

    public static final String KEY = "cachestore";

    private HashMap<String, CacheEntry> entries;

    public HashMap<String, CacheEntry> getEntries() {
        return entries;
    }

    public void setEntries(HashMap<String, CacheEntry> entries) {
        this.entries = entries;
    }

    public void save(CacheStore store, Context context) {
        CacheUtil.save(store, context, KEY);
    }
}
