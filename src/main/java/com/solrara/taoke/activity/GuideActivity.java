/*
 * First-run guide built from a ViewPager of GuidePagerAdapter pages with one dot per page, a
 * flingable layout that reports gestures, and a button that leaves the guide. Leaving by the
 * button or the back key goes through jumpToHome. It opens ControllActivity when the preference
 * isselect_sextype is true and SelectSexTypeActivity otherwise, then finishes the guide.
 */
package com.solrara.taoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.solrara.base.BaseActivity;
import com.solrara.taoke.R;
import com.solrara.taoke.adapter.GuidePagerAdapter;
import com.solrara.taoke.view.FlingableRelativeLayout;
import com.solrara.util.PrefsUtil;

public class GuideActivity extends BaseActivity implements ViewSwitcher.ViewFactory {


    public static final String logTag = GuideActivity.class.getSimpleName();

    private boolean hasBackPressed;
    int pageIndex;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuyou_guide);
        
        FlingableRelativeLayout frl = (FlingableRelativeLayout) findViewById(R.id.leading_switcher_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.leading_viewpager);

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        ViewGroup dotViewGroup = (ViewGroup) findViewById(R.id.leading_dots);

        LinearLayout.LayoutParams vlp;

        // One dot per adapter page; only the first starts enabled, matching the page the pager
        // opens on. The PageChangeListener receives the same dot group.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
        	vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        	// Margins are in pixels: 6 on the left and 6 on top, none on the right or bottom.
        	vlp.setMargins(6, 6, 0, 0);

        	ImageView dot = new ImageView(this);
            dot.setLayoutParams(vlp);
            dot.setImageResource(R.drawable.btn_dot_bg);
            if (i == 0) {
                dot.setEnabled(true);
            } else {
                dot.setEnabled(false);
            }

            dotViewGroup.addView(dot);
        }

        viewPager.setOnPageChangeListener(new PageChangeListener(this, pagerAdapter, dotViewGroup));

        frl.setOnGestrueDetectedListener(new GestureListener(this, pagerAdapter));
        
        findViewById(R.id.jump_to_home).setOnClickListener(new JumpClickListener(this));
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View makeView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (!hasBackPressed){
            hasBackPressed = true;
        } 
        // Back never returns to an earlier screen here; it always leaves the guide the same way
        // the skip button does.
        jumpToHome();
    }
    
    public void jumpToHome(){
        Intent intent = new Intent();
        if( PrefsUtil.getBoolean(this,  "isselect_sextype")) {
            intent.setClass(GuideActivity.this, ControllActivity.class);
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of the
            // target and reuses that instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            // The extra tells SelectSexTypeActivity that it was opened from the guide.
            intent.putExtra("sex_type_source", "sex_type_source_guild");
            intent.setClass(GuideActivity.this, SelectSexTypeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Finishing takes the guide off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

}
