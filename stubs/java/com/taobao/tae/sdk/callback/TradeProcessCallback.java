/*
 * Stand-in for the Taobao trade SDK, which can't be had here: no trade can be made, so every
 * trade answers the callback's failure.
 */
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.TradeResult;

public interface TradeProcessCallback {

    void onFailure(int code, String message);

    void onPaySuccess(TradeResult result);
}
