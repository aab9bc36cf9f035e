/*
 * Serializable tag record with an id, an image, a target url and a name. getCateDir returns the
 * same tagName as getTagName, and tagId has a setter but no getter.
 */
package com.solrara.bean;

import java.io.Serializable;

public class TagBean implements Serializable {

    private String tagId;
    private String tagImage;
    private String targetUrl;
    private String tagName;

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCateDir() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
