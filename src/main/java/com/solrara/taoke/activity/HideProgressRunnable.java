/*
 * Hides the common screen's progress bar; because it changes a view, post it to the main thread.
 */
package com.solrara.taoke.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {

    private final CommonActivity activity;

    HideProgressRunnable(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
