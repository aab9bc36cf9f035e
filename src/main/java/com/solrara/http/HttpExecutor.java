/*
 * Two static steps used around an Apache HttpClient request. prepare puts the timeouts on the
 * request's own params, and execute sets redirect handling on those same params before running the
 * request.
 */
package com.solrara.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;

import java.io.IOException;

public class HttpExecutor {

    /**
     * 15000 ms is used both for connecting and for waiting on data, with each limit applied
     * separately.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /** Sets the connect and read timeouts on the request. */
    public static void prepare(HttpUriRequest request) {
        HttpConnectionParams.setConnectionTimeout(request.getParams(), TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(request.getParams(), TIMEOUT_MILLIS);
    }

    /** Runs the request; the response is at [0]. */
    public static Object[] execute(HttpClient client, HttpUriRequest request, boolean followRedirects)
            throws IOException {
        HttpClientParams.setRedirecting(request.getParams(), followRedirects);
        HttpResponse response = client.execute(request);
        // Callers take the response from index 0 and cast it to HttpResponse.
        return new Object[] { response };
    }
}
