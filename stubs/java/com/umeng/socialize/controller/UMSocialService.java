/*
 * Stand-in for the Umeng social share SDK, which can't be had here: it keeps the share text, media
 * and sites it is given; it signs in to no site and shares nothing.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareMedia;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    private final ShareConfig config = new ShareConfig();
    private final List<ShareMedia> shareMedia = new ArrayList<ShareMedia>();
    private final Map<SHARE_MEDIA, String> appWebSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
    private String shareContent;

    public ShareConfig getConfig() {
        return config;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public List<ShareMedia> getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(ShareMedia media) {
        shareMedia.add(media);
    }

    public Map<SHARE_MEDIA, String> getAppWebSites() {
        return appWebSites;
    }

    public void setAppWebSite(SHARE_MEDIA platform, String url) {
        appWebSites.put(platform, url);
    }
}
