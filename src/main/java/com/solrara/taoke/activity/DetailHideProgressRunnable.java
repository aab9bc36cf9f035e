/*
 * Hides the detail screen's progress bar; because it changes a view, it must run on the main
 * thread.
 */
package com.solrara.taoke.activity;

import android.view.View;

class DetailHideProgressRunnable implements Runnable {

    private final DetailActivity activity;

    DetailHideProgressRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
