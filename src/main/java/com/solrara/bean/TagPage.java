/*
 * Serializable page of tags with a total page count; success starts true, so a page counts as
 * successful until setSuccess(false) is called.
 */
package com.solrara.bean;

import java.io.Serializable;
import java.util.List;

public class TagPage implements Serializable {

    private List<TagBean> tags;
    private int totalPage;
    private boolean success = true;

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
