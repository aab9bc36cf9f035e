/*
 * Stand-in for the Umeng social share SDK, which can't be had here: it keeps the share text, media
 * and sites it is given; it signs in to no site and shares nothing.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareConfig {

    private final List<SHARE_MEDIA> removedPlatforms = new ArrayList<SHARE_MEDIA>();
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
    private String wxTitle;
    private String circleTitle;

    public void removePlatform(SHARE_MEDIA... platforms) {
        removedPlatforms.addAll(Arrays.asList(platforms));
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public void supportQQPlatform(Activity activity, String targetUrl) {
    }

    public ShareConfig supportWXPlatform(Activity activity, String appId, String targetUrl) {
        return this;
    }

    public ShareConfig supportWXCirclePlatform(Activity activity, String appId, String targetUrl) {
        return this;
    }

    public void setWXTitle(String title) {
        wxTitle = title;
    }

    public void setCircleTitle(String title) {
        circleTitle = title;
    }
}
