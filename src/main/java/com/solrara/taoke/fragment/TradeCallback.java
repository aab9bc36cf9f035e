/*
 * Receives the outcome of a trade flow through the TAE SDK's TradeProcessCallback and only logs it
 * under the "baichuan" tag: the message on failure and the TradeResult on a successful payment.
 */
package com.solrara.taoke.fragment;

import android.util.Log;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.TradeResult;

class TradeCallback implements TradeProcessCallback {

    final GoodsListFragment fragment;

    TradeCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.d("baichuan", "onFailure : " + message);
    }

    @Override
    public void onPaySuccess(TradeResult result) {
        Log.d("baichuan", "onPaySuccess : " + result);
    }
}
