package com.solrara.searchhelper;

/** The search modes, by search_mode: 0 searches goods. */
public enum SearchType {
    GOODS
}
