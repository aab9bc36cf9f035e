/*
 * Serializable record for one goods item, with every value kept as a string, including prices, the
 * discount and the flags. Getters often go by other names than their setters, and some pairs of
 * getters read one field: getTitle and getName return the title, getNowPrice and getPrice the
 * current price, and getOriginPrice and getOrigin the original price.
 */
package com.solrara.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    private String title;
    private String isBaoyou;
    private String isTmall;
    private String openIid;
    private String taokeUrl;
    private String nowPrice;
    private String discount;
    private String numIid;
    private String originPrice;
    private String beginTime;
    private String urlName;
    private String cateId;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the string given to setIsBaoyou; it is not parsed into a boolean here.
     */
    public String getPostFree() {
        return isBaoyou;
    }

    public void setIsBaoyou(String isBaoyou) {
        this.isBaoyou = isBaoyou;
    }

    /**
     * Despite its is-prefix, this returns the raw string from setIsTmall, not a boolean.
     */
    public String isTmall() {
        return isTmall;
    }

    public void setIsTmall(String isTmall) {
        this.isTmall = isTmall;
    }

    /**
     * Returns openIid, the value given to setOpenIid.
     */
    public String getTaokeItemUrl() {
        return openIid;
    }

    public void setOpenIid(String openIid) {
        this.openIid = openIid;
    }

    /**
     * Returns taokeUrl, the value given to setTaokeUrl.
     */
    public String getDetailUrl() {
        return taokeUrl;
    }

    public void setTaokeUrl(String taokeUrl) {
        this.taokeUrl = taokeUrl;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returns numIid, the value given to setNumIid.
     */
    public String getTaobaoId() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getOrigin() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getDirName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * Returns the image url given to setImgUrl.
     */
    public String getPicUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
