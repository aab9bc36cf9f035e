/*
 * Configures the given web view once, in the constructor, by turning on scripting and DOM storage.
 * It attaches a client that keeps navigation inside the view and reports finished pages, and a
 * chrome client that forwards load progress. The finished-page listener is read from the web view
 * at each callback, so it can be set or changed after this helper is built.
 */
package com.solrara.base;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrara.listener.ProgressListener;
import com.solrara.taoke.view.WuyouWebview;

/**
 * Sets a page up: scripts on, links open in the same view, progress goes to the listener and a
 * finished page to the web view's listener.
 */
public class WebViewHelper {

    public WebViewHelper(final WuyouWebview webView, Activity activity, final ProgressListener progressListener) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the url itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is looked up each time a page finishes; if none is set at that
                // moment, nothing is called.
                if (webView.getPageOnFinishedListener() != null) {
                    webView.getPageOnFinishedListener().execute(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Called for every progress update, from 0 to 100, with no null check, so a
                // listener must be passed in.
                progressListener.onProgressChanged(newProgress);
            }
        });
    }
}
