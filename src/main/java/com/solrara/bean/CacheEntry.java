package com.solrara.bean;

import java.io.Serializable;

/** One resource of the local resource config: its id, url and version. */
public class CacheEntry implements Serializable {

    private String id;
    private String url;
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
