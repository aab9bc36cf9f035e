/*
 * A process-wide singleton built from the application context, so it holds no activity. display
 * records which url the view wants, shows a cache hit at once, and otherwise sets the placeholder
 * and queues a download on a pool of three threads. The downloaded bitmap goes into the cache and
 * is posted to the main thread, where it is shown only if the view still wants that url. This
 * keeps recycled list rows from showing a late image meant for an earlier position.
 */
package com.solrara.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.solrara.net.NetworkClient;
import com.solrara.util.LogTag;
import com.solrara.util.StringUtil;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a placeholder, then the image fetched over HTTP off the main thread. Images are kept in
 * memory, and an image is set only on a view that still wants its url.
 */
public class ImageLoader {

    private static final String TAG = LogTag.makeLogTag(ImageLoader.class);
    private static ImageLoader instance;

    private final Context context;
    /**
     * The cache size is counted in bitmap bytes, so the 4 MB limit holds about four 512x512 ARGB
     * bitmaps of 1 MB each before the least recently used entries are evicted.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Weak keys let a discarded view be collected together with its entry.
     */
    private final Map<ImageView, String> wantedUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader with(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void display(final ImageView view, final String url, int placeholder, int position, boolean isFling) {
        // Recorded before any return, so that a later call on the same view overrides any pending
        // download, even when the new url is null or empty.
        wantedUrls.put(view, url);
        Bitmap cached = url == null ? null : memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The placeholder is shown even for an empty url, which then stops at the next check.
        view.setImageResource(placeholder);
        if (StringUtil.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view that has since been given another url keeps that one; the bitmap
                        // stays in the cache for later calls.
                        if (url.equals(wantedUrls.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Any failure, whether from the network, the server or decoding, is logged and yields null, so
     * the task leaves the placeholder in place.
     */
    private Bitmap fetch(String url) {
        try {
            byte[] data = NetworkClient.getInstance(context).requestBytes(url);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            Log.e(TAG, "fetch " + url, e);
            return null;
        }
    }
}
