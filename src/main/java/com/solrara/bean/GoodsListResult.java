/*
 * Setters are named after the incoming fields (setBannerList, setAdsData, setIconList,
 * setTotalPage), while getters use this class's own field names. success starts true, so a result
 * reports success unless setSuccess(false) is called, and prefetch starts false.
 */
package com.solrara.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One page of a goods list, with the home page's banners, recommends and categories. */
public class GoodsListResult implements Serializable {

    private List<BannerBean> banners;
    /**
     * Recommended banners keyed by string; the keys are whatever the map given to setAdsData
     * holds.
     */
    private Map<String, BannerBean> recommends;
    private List<CategoryBean> categories;
    private List<GoodsBean> goods;
    private int totalPages;
    private boolean success = true;
    private boolean prefetch;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBannerList(List<BannerBean> banners) {
        this.banners = banners;
    }

    public Map<String, BannerBean> getRecommends() {
        return recommends;
    }

    public void setAdsData(Map<String, BannerBean> recommends) {
        this.recommends = recommends;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public void setIconList(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * setGoods and setGoodsList both replace the same list, so whichever runs last decides its
     * contents.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsList(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPage(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }
}
