/*
 * Stand-in for the Taobao trade SDK, which can't be had here: no trade can be made, so every
 * trade answers the callback's failure.
 */
package com.taobao.tae.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public class TaeSDK {

    public static final int FAILURE_UNAVAILABLE = -1;

    public static void showTaokeItemDetail(Activity activity, final TradeProcessCallback callback,
            TaeWebViewUiSettings settings, String itemId, int itemType, Map<String, String> params,
            TaokeParams taokeParams) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(FAILURE_UNAVAILABLE, "trade stand-in: no trade service");
            }
        });
    }
}
