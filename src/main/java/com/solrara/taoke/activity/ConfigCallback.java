/*
 * A Runnable that holds the activity it loads for. Any exception from the load is logged under the
 * activity's log tag and not rethrown, so the thread running it carries on.
 */
package com.solrara.taoke.activity;

import android.util.Log;

import com.solrara.parser.LocalCacheParser;

/** Loads the bundled resource config into the cache store. */
class ConfigCallback implements Runnable {

    private final ControllActivity activity;

    ConfigCallback(ControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            LocalCacheParser.loadFromAssets(activity);
        } catch (Exception e) {
            Log.e(ControllActivity.logTag, "loadFromAssets", e);
        }
    }
}
