/*
 * Callback that receives a page's load progress as it changes.
 */
package com.solrara.listener;

public interface ProgressListener {

    void onProgressChanged(int newProgress);
}
