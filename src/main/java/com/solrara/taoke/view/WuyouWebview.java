package com.solrara.taoke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view that tells its listener when a page has finished loading (see WebViewHelper). */
public class WuyouWebview extends WebView {

    public interface OnPageFinishedListener {
        void execute(WebView view, String url);
    }

    private OnPageFinishedListener pageOnFinishedListener;

    public WuyouWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnPageFinishedListener getPageOnFinishedListener() {
        return pageOnFinishedListener;
    }

    public void setPageOnFinishedListener(OnPageFinishedListener listener) {
        pageOnFinishedListener = listener;
    }
}
