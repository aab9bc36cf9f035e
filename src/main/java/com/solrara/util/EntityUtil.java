/*
 * Opens an HTTP entity's body as a stream and unzips it on the fly when the Content-Encoding
 * header says gzip.
 */
package com.solrara.util;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class EntityUtil {

    /** The entity's body, unzipped when the server sent it gzip-encoded. */
    public static InputStream getContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        Header encoding = entity.getContentEncoding();
        // The match ignores case, so "GZIP" also unzips. Any other encoding, or none, returns the
        // raw stream unchanged.
        if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            return new GZIPInputStream(in);
        }
        return in;
    }
}
