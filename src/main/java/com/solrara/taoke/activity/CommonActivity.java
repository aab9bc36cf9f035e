/*
 * Shows a web page in a WuyouWebview with a progress bar, for a URL and optional title passed in
 * the launching intent. initView wires the title-bar buttons and the view and then loads the page.
 * The progress callback drives the bar and hides it shortly after loading ends. Back and the left
 * title button step through page history first and close the screen only when no history is left,
 * while the close button always leaves at once.
 */
package com.solrara.taoke.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.solrara.base.TitlebarActivity;
import com.solrara.base.WebViewHelper;
import com.solrara.listener.ProgressListener;
import com.solrara.taoke.R;
import com.solrara.taoke.view.WuyouWebview;
import com.solrara.util.LogTag;
import com.solrara.util.StringUtil;

public class CommonActivity extends TitlebarActivity implements View.OnClickListener, ProgressListener {
    private static final String logTag = LogTag.makeLogTag(CommonActivity.class);
    private WuyouWebview webView;
    private String titleText;
    ProgressBar progressBar;
    private Handler handler = new Handler();
    private View closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
            case R.id.public_title_left_layout: {
                // Going back in page history also reveals the close button, so after one step back
                // the user has a one-tap way out instead of pressing back through every page.
                if (webView.canGoBack()) {
                    webView.goBack();
                    if (closeButton.getVisibility() != View.VISIBLE) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
                break;
            }
            case R.id.title_left_close_btn:
            case R.id.public_title_left_close_layout: {
                finish();
                break;
            }
            case R.id.title_right_btn:
            case R.id.public_title_right_layout: {
                webView.reload();
                break;
            }
            default:
            super.onClick(v);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Values of 100 or more are clamped to 100, and a posted runnable hides the bar 250 ms
        // later so the full bar shows briefly. Example: 60 sets the bar to 60, while 120 sets it
        // to 100 and schedules the hide.
        if (newProgress >= 100) {
            progressBar.setProgress(100);
            handler.postDelayed(new HideProgressRunnable(this),250);
        } else {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.wuyou_common_webview);
        // Any exception while wiring views or loading is logged and swallowed, which leaves the
        // screen partly set up rather than crashing it.
        try {
            findViewById(R.id.public_title_right_layout).setVisibility(View.VISIBLE);
            closeButton = findViewById(R.id.public_title_left_close_layout);
            closeButton.setOnClickListener(this);
            findViewById(R.id.title_left_close_btn).setOnClickListener(this);

            String url = getIntent().getStringExtra("taoke_url");
            titleText = getIntent().getStringExtra("detail_name");
            Log.d(logTag, "mtitletext = " + titleText);
            webView = (WuyouWebview) findViewById(R.id.wuyou_webview);
            progressBar = (ProgressBar) findViewById(R.id.wuyou_progressbar);
            // The helper instance is not kept here; only its constructor runs, given the web view
            // and this activity twice.
            new WebViewHelper(webView, this, this);

            webView.loadUrl(url);

        } catch (Exception e) {
            Log.e(logTag, "", e);
        }
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
    }

    @Override
    public void initTitle() {
        // titleText is only set in initView, so the fallback detail string shows unless initView
        // ran before this.
        if( !StringUtil.isEmpty(titleText)) {
            getTitleBar().setTitle(titleText);
        } else {
            getTitleBar().setTitle(getResources().getString(R.string.detail));
        }

    }

    @Override
    public void initTitleText() {
        if( !StringUtil.isEmpty(titleText)) {
            getTitleBar().setTitle(titleText);
        } else {
            getTitleBar().setTitle(getResources().getString(R.string.detail));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            if (closeButton.getVisibility() != View.VISIBLE) {
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }
}
