package com.solrara.taoke.activity;

import com.umeng.update.UpdateListener;
import com.umeng.update.UpdateResponse;

/** Keeps a found update for the personal tab's "check update". */
class UmengUpdateListener implements UpdateListener {

    UmengUpdateListener(ControllActivity activity) {
    }

    @Override
    public void onUpdateReturned(boolean hasUpdate, UpdateResponse response) {
        if (hasUpdate) {
            ControllActivity.updateResponse = response;
        }
    }
}
