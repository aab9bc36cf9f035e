package com.solrara.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects on disk under a key, and tells when a cached list is due for a
 * refresh.
 */
public class CacheUtil {

    private static final String TAG = LogTag.makeLogTag(CacheUtil.class);
    static final long REFRESH_INTERVAL = 30 * 60 * 1000L;

    public static void save(Object obj, Context context, String key) {
        File file = new File(context.getCacheDir(), key);
        File temp = new File(context.getCacheDir(), key + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
            try {
                out.writeObject(obj);
            } finally {
                out.close();
            }
            temp.renameTo(file);
        } catch (Exception e) {
            Log.e(TAG, "save " + key, e);
        }
    }

    /** The object saved under key, or null when there is none or it can't be read. */
    public static Object load(Context context, String key) {
        File file = new File(context.getCacheDir(), key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "load " + key, e);
            return null;
        }
    }

    /** True when the key has no load time yet, or its last load is older than the interval. */
    public static boolean isRefresh(String key) {
        Long last = Constants.RefreshTimeStore.lastRefreshTimes.get(key);
        return last == null || System.currentTimeMillis() - last > REFRESH_INTERVAL;
    }

    public static void setFlag(Context context, String key) {
        save(Boolean.TRUE, context, key);
    }
}
