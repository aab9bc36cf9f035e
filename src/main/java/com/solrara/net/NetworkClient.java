/*
 * A process-wide singleton that holds the application context for request headers and the API
 * domain resource. Every request goes through requestBytes, which builds a fresh client, adds
 * headers and timeouts, follows redirects and returns the whole body. requestBytes raises
 * ServerException on a non-200 status and wraps I/O or runtime errors in NetworkException. request
 * decodes the body as UTF-8, the paging overload adds page_size and page parameters, and sendInfo
 * builds the startup info url.
 */
package com.solrara.net;

import android.content.Context;

import com.solrara.http.HttpClientHelper;
import com.solrara.http.HttpExecutor;
import com.solrara.taoke.R;
import com.solrara.util.EntityUtil;
import com.solrara.util.InputStreamUtil;
import com.solrara.util.NetworkException;
import com.solrara.util.ServerException;
import com.solrara.util.UrlUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** Requests to the app's API server. */
public class NetworkClient {

    private static NetworkClient instance;

    private final Context context;

    private NetworkClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        return instance;
    }

    /** GETs the url and returns the body. */
    public String request(String url) throws NetworkException, ServerException {
        return new String(requestBytes(url), Charset.forName("UTF-8"));
    }

    /** GETs the url and returns the body's bytes. */
    public byte[] requestBytes(String url) throws NetworkException, ServerException {
        DefaultHttpClient client = HttpClientHelper.newClient();
        try {
            HttpGet request = new HttpGet(url);
            HttpClientHelper.addHeaders(context, request);
            HttpExecutor.prepare(request);
            // Index 0 of execute's result holds the response; passing true lets redirects be
            // followed before the status is checked.
            HttpResponse response = (HttpResponse) HttpExecutor.execute(client, request, true)[0];
            int status = response.getStatusLine().getStatusCode();
            // Any status other than 200, such as 204 or 404, is refused here along with its code.
            if (status != HttpStatus.SC_OK) {
                throw new ServerException(status);
            }
            return InputStreamUtil.readBytes(EntityUtil.getContent(response.getEntity()));
        } catch (IOException | RuntimeException e) {
            throw new NetworkException(e);
        } finally {
            // Each call makes its own client and shuts it down here on every path; by then the
            // body has already been read into memory.
            client.getConnectionManager().shutdown();
        }
    }

    /** Requests one page of a list. */
    public String request(String pageSize, String pageNo, String url) throws NetworkException, ServerException {
        // The inner call sets page_size first and the outer one sets page, so pageSize 20 and
        // pageNo 2 request the url with page_size=20 and page=2.
        return request(UrlUtil.setParam(UrlUtil.setParam(url, "page_size=" + pageSize), "page=" + pageNo));
    }

    /** The startup info: display settings and the recommend list. */
    public String sendInfo(boolean firstStart, String channel, String version) throws NetworkException, ServerException {
        // channel and version are encoded with the one-argument URLEncoder.encode, which uses the
        // platform default charset; firstStart is written as true or false.
        return request(context.getString(R.string.HTTP_APP_API_DOMAIN) + "v2/info/?first=" + firstStart
                + "&channel=" + URLEncoder.encode(channel) + "&version=" + URLEncoder.encode(version));
    }
}
