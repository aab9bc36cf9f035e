/*
 * Serializable banner entry holding an image url, an action, a label and a target url. getType
 * returns the same action as getAction, getName and getTitle both return the label, and
 * getImageUrl returns the value given to setImgUrl.
 */
package com.solrara.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String imgUrl;
    private String action;
    private String label;
    private String targetUrl;

    public String getImageUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
