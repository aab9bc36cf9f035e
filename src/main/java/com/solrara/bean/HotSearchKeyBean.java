/*
 * Record for one hot search key or category node, and unlike most of the beans here it is not
 * Serializable. It is recursive: children holds further HotSearchKeyBean nodes, so the records
 * form a tree. The fields that can be read back are name, iconName, iconHome and keyword; the rest
 * have setters only.
 */
package com.solrara.bean;

import java.util.List;

public class HotSearchKeyBean {

    private String urlName;
    private String name;
    private String id;
    private String targetUrl;
    private String iconName;
    private String iconHome;
    private String keyword;
    private String cid;
    private String parentIconName;
    private String parentIconHome;
    private String picUrl;
    private String des;
    /**
     * Child nodes of this entry; it stays null until setChildren is called.
     */
    private List<HotSearchKeyBean> children;

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    /**
     * The display name of the entry, kept separately from keyword.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconHome() {
        return iconHome;
    }

    public void setIconHome(String iconHome) {
        this.iconHome = iconHome;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setParentIconName(String parentIconName) {
        this.parentIconName = parentIconName;
    }

    public void setParentIconHome(String parentIconHome) {
        this.parentIconHome = parentIconHome;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setChildren(List<HotSearchKeyBean> children) {
        this.children = children;
    }
}
