package com.solrara.taoke.activity;

import android.util.Log;

import java.util.Map;

/** Handles the startup info once its settings are applied: it is logged. */
class HandleInfoTask implements Runnable {

    private final Map info;

    HandleInfoTask(ControllActivity activity, Map info) {
        this.info = info;
    }

    @Override
    public void run() {
        Log.d(ControllActivity.logTag, "info = " + info);
    }
}
