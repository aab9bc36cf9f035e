/*
 * About screen with two rows: one opens a mail composer for a support address, and the other opens
 * an external page in whatever app handles the link. Both rows are wired in initView and handled
 * in onClick after the base class has seen the click.
 */
package com.solrara.taoke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrara.base.TitlebarActivity;
import com.solrara.taoke.R;
import com.solrara.util.LogTag;

public class CopyrightActivity extends TitlebarActivity implements View.OnClickListener {

    private static final String logTag = LogTag.makeLogTag(CopyrightActivity.class);
    private RelativeLayout emailButton;
    private RelativeLayout weiboButton;

    @Override
    public void initView() {
      Log.d(logTag, "inflateView!!");
      setContentView(R.layout.wuyou_more_about);

      emailButton = (RelativeLayout) findViewById(R.id.more_copyright_emali_btn);
      weiboButton = (RelativeLayout) findViewById(R.id.more_copyright_weibo_btn);
      emailButton.setOnClickListener(this);
      weiboButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The base class sees every click first, and the two row ids are then matched below; any
        // other id gets nothing more here.
        super.onClick(v);
        switch(v.getId()) {
        case R.id.more_copyright_emali_btn: {
            try {
                // SENDTO with a mailto URI is answered only by mail apps. startActivity throws
                // when no app can handle the intent, and the catch logs that instead of crashing.
                Intent data=new Intent(Intent.ACTION_SENDTO); 
                data.setData(Uri.parse("mailto:support@example.com")); 
                startActivity(data); 
                
            } catch (Exception e) {
                Log.d("wuyou", "" + e.getMessage());
            }
        break;
        }
        case R.id.more_copyright_weibo_btn: {
            try {
                Uri uri = Uri.parse("http://weibo.example/account");  
                Intent it = new Intent(Intent.ACTION_VIEW, uri);  
                startActivity(it);  
            } catch (Exception e) {
                Log.d("wuyou", "" + e.getMessage());
            }
        break;
        }
        }
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
    }

    @Override
    public void initTitle() {
        getTitleBar().titleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initTitleText() {
        getTitleBar().setTitle(getResources().getString(R.string.about));
    }

}
