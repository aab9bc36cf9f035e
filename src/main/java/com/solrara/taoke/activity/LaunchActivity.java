package com.solrara.taoke.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solrara.base.BaseActivity;
import com.solrara.util.PrefsUtil;

/** The launcher: the guide until a shopper type has been chosen, then the main screen. */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean chosen = PrefsUtil.getBoolean(this, "isselect_sextype");
        startActivity(new Intent(this, chosen ? ControllActivity.class : GuideActivity.class));
        finish();
    }
}
