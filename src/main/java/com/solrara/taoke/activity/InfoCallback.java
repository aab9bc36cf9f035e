package com.solrara.taoke.activity;

import android.util.Log;

/** Runs the startup info request off the main thread. */
class InfoCallback implements Runnable {

    private final ControllActivity activity;

    InfoCallback(ControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.requestInfo();
        } catch (Exception e) {
            Log.e(ControllActivity.logTag, "requestInfo", e);
        }
    }
}
