/*
 * Saves the tapped choice to preferences together with a flag, then closes the screen. Whether the
 * main screen opens next depends on the sex_type_source extra.
 */
package com.solrara.taoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrara.base.BaseActivity;
import com.solrara.taoke.R;
import com.solrara.util.PrefsUtil;

/** Choosing the shopper type: hotmother, female or male. */
public class SelectSexTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuyou_select_sextype);
        findViewById(R.id.select_sextype_hotmother).setOnClickListener(this);
        findViewById(R.id.select_sextype_female).setOnClickListener(this);
        findViewById(R.id.select_sextype_male).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String sexType;
        switch (v.getId()) {
            case R.id.select_sextype_hotmother:
                sexType = "hotmother";
                break;
            case R.id.select_sextype_female:
                sexType = "female";
                break;
            // Any other id, including the male button, stores male.
            default:
                sexType = "male";
                break;
        }
        PrefsUtil.putString(this, "select_sextype", sexType);
        // isselect_sextype is the key LaunchActivity checks to send later launches straight to the
        // main screen instead of the guide.
        PrefsUtil.putBoolean(this, "isselect_sextype", true);
        // Opened from the guide, the choice leads on to the main screen; from the personal tab it
        // returns there.
        if ("sex_type_source_guild".equals(getIntent().getStringExtra("sex_type_source"))) {
            startActivity(new Intent(this, ControllActivity.class));
        }
        // finish runs in both cases, so this screen does not stay in the back stack once a choice
        // is made.
        finish();
    }
}
