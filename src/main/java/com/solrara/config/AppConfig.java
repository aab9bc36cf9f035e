/*
 * Holds mutable static settings: a base URL and three directory names, each joined to
 * Constants.Storage.ROOT_PATH with a slash to form its full path.
 */
package com.solrara.config;

import com.solrara.util.Constants;

public class AppConfig {

    public static String BASE_URL = "http://www.baidu.com";

    public static String APP_DIR_NAME = "appcamera";
    /**
     * Computed once at class load, so reassigning APP_DIR_NAME later leaves this path unchanged.
     */
    public static String APP_DIR_PATH = Constants.Storage.ROOT_PATH + "/" + APP_DIR_NAME;
    public static String LOG_DIR_NAME = "logfile";
    public static String LOG_DIR_PATH = Constants.Storage.ROOT_PATH + "/" + LOG_DIR_NAME;
    public static String APK_DIR_NAME = "apkfile";
    public static String APK_DIR_PATH = Constants.Storage.ROOT_PATH + "/" + APK_DIR_NAME;
}
