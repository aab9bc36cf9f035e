/*
 * Makes a new Apache DefaultHttpClient on each call and adds the app's headers: a User-Agent built
 * from the package name and SDK version, and a gzip Accept-Encoding.
 */
package com.solrara.http;

import android.content.Context;

import com.solrara.util.DeviceUtil;

import org.apache.http.HttpRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHelper {

    public static DefaultHttpClient newClient() {
        return new DefaultHttpClient();
    }

    public static void addHeaders(Context context, HttpRequest request) {
        request.addHeader("User-Agent", context.getPackageName() + " Android/" + DeviceUtil.getSdkVersion());
        request.addHeader("Accept-Encoding", "gzip");
    }
}
