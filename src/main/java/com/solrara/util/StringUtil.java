package com.solrara.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Removes all white space, the full-width space included. */
    public static String clean(String s) {
        return s == null ? "" : s.replaceAll("[\\s\u3000]+", "");
    }
}
