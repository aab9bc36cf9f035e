/*
 * Click listener that leaves the guide at once, from any page, through the activity's jumpToHome.
 */
package com.solrara.taoke.activity;

import android.view.View;

/** The guide's jump button. */
class JumpClickListener implements View.OnClickListener {

    private final GuideActivity activity;

    JumpClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToHome();
    }
}
