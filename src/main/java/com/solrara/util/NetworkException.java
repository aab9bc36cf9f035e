package com.solrara.util;

/** The server could not be reached or the answer could not be read. */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
