/*
 * Serializable category record with a url name, a display name, an id, a target url and two icon
 * urls. Several getters share a field: getName and getTitle return the same category name, and
 * getDirName returns the url name, so callers that use either naming read the same data.
 */
package com.solrara.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {

    private String urlName;
    private String categoryName;
    private String id;
    private String targetUrl;
    private String iconHome;
    private String icon;

    /**
     * Returns the value given to setUrlName.
     */
    public String getDirName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getName() {
        return categoryName;
    }

    public String getTitle() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** The home header's icon. */
    public String getImageUrl() {
        return iconHome;
    }

    public void setIconHome(String iconHome) {
        this.iconHome = iconHome;
    }

    /** The category list's icon. */
    public String getIconUrl() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
