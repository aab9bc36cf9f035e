/*
 * Stand-in for the Taobao trade SDK, which can't be had here: no trade can be made, so every
 * trade answers the callback's failure.
 */
package com.taobao.tae.sdk.model;

public class TradeResult {
}
