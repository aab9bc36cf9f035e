package com.solrara.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.solrara.http.HttpClientHelper;
import com.solrara.http.HttpExecutor;
import com.solrara.util.EntityUtil;
import com.solrara.util.LogTag;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads resources over HTTP into local files; one instance is kept per
 * cache directory.
 */
public class ResourceDownloader {

    private static final String TAG = LogTag.makeLogTag(ResourceDownloader.class);

    /**
     * Keyed by prefix + subdir as one string, so "a" + "bc" and "ab" + "c" share an instance.
     */
    private static final Map<String, ResourceDownloader> instances = new HashMap<String, ResourceDownloader>();

    private File cacheFile;

    /**
     * @param prefix Cache dir prefix to use
     * @param subdir Cache dir to use
     * @return ResourceDownloader instance
     */

    public static ResourceDownloader getInstance(String prefix, String subdir) {
        // Returns the instance for this directory, creating it and the directory on the first
        // request.
        String key = prefix + subdir;

        ResourceDownloader instance = instances.get(key);
        if (instance == null) {
            instance = new ResourceDownloader(prefix, subdir);
            instances.put(key, instance);
        }
        return instance;
    }

    /**
     * Creates the cache directory if it does not exist yet.
     */
    private ResourceDownloader(String prefix, String subdir) {
        File cacheDir = new File(prefix, subdir);
        ensureDirectory(cacheDir);
        cacheFile = cacheDir;
    }

    /**
     * this is a general download method,use it for downloading any file
     * 
     * @param url resource to download
     * @param context
     * @param path file the resource is written to
     * @return true if the download finished, false on failure
     */
    public boolean download(Uri url, Context context, String path) {
        // Any non-200 status or thrown exception yields false; the file is opened without append,
        // so an existing file at path is replaced.
        Log.d("TAG", "-------requestResource path=" + path);
        File destinationFile = new File(path);
        InputStream in = null;
        OutputStream out = null;

        HttpGet request = null;
        DefaultHttpClient httpclient = null;

        try {

            httpclient = HttpClientHelper.newClient();

            request = new HttpGet(url.toString());
            HttpClientHelper.addHeaders(context, request);
            HttpExecutor.prepare(request);
            HttpResponse response = (HttpResponse) HttpExecutor.execute(httpclient, request,
                    true)[0];
            // Only 200 counts as success; any other code, 206 included, returns before the
            // destination file is opened.
            if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
                return false;
            }
            in = EntityUtil.getContent(response.getEntity());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            byte[] buffer = new byte[1024];
            int ch = 0;
            // Copies in 1 KB chunks until the stream reports its end.
            while ((ch = in.read(buffer)) > 0) {
                out.write(buffer, 0, ch);
            }
            out.flush();
            out.close();
            // Aborting releases the connection once the whole body has been copied.
            request.abort();
        } catch (MalformedURLException e) {
            Log.e(TAG, "======1=====", e);
            return false;
        } catch (IOException e) {
            Log.e(TAG, "======2=====", e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "=====3======", e);
            return false;
        } finally {
            // Runs on every exit, including after the explicit close on success; closing again
            // with an empty buffer does not throw. The response stream and the per-call client's
            // connections are released here too.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // just going to ignore this one
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }

        return true;
    }

    /**
     * Does nothing if dir already exists, even when it is a plain file.
     */
    private static final void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

}
