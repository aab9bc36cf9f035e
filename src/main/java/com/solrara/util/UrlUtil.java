package com.solrara.util;

public class UrlUtil {

    /**
     * Sets param, given as "name=value", in the url's query: an existing value of that name is
     * replaced, otherwise the pair is appended.
     */
    public static String setParam(String url, String param) {
        String name = param.substring(0, param.indexOf('=') + 1);
        int query = url.indexOf('?');
        if (query >= 0) {
            int start = url.startsWith(name, query + 1) ? query + 1 : url.indexOf("&" + name, query) + 1;
            if (start > 0) {
                int end = url.indexOf('&', start);
                return url.substring(0, start) + param + (end < 0 ? "" : url.substring(end));
            }
        }
        return url + (query < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + param;
    }
}
