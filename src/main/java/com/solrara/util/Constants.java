package com.solrara.util;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static class Storage {
        public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/wuyou";
    }

    public static class Keys {
        /** The key the info parser stores and ControllActivity.requestInfo reads the detail-price flag under. */
        public static final String DETAIL_PRICE_TOAST = "detailpricetoast";
    }

    /** Settings the startup info request decides. */
    public static class Settings {
        public static String mallType;
        public static boolean detailPriceToast;
    }

    /** When each cached list was last loaded from the network, by cache key. */
    public static class RefreshTimeStore {
        public static final Map<String, Long> lastRefreshTimes = new HashMap<String, Long>();
    }
}
