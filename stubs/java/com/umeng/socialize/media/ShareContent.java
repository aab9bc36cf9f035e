/*
 * Stand-in for the Umeng social share SDK, which can't be had here: it keeps the share text, media
 * and sites it is given; it signs in to no site and shares nothing.
 */
package com.umeng.socialize.media;

/** One site's share: its image, title, text and link. */
public abstract class ShareContent implements ShareMedia {

    private final UMImage image;
    private String title;
    private String shareContent;
    private String targetUrl;

    protected ShareContent(UMImage image) {
        this.image = image;
    }

    public UMImage getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
