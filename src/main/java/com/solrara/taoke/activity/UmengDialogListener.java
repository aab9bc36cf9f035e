package com.solrara.taoke.activity;

import android.util.Log;

import com.umeng.update.UpdateDialogListener;

/** Hears the user's answer to the update dialog. */
class UmengDialogListener implements UpdateDialogListener {

    UmengDialogListener(ControllActivity activity) {
    }

    @Override
    public void onClick(boolean update) {
        Log.d(ControllActivity.logTag, "update dialog: " + (update ? "update" : "later"));
    }
}
