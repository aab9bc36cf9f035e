package com.solrara.util;

/** The server answered with a status other than 200. */
public class ServerException extends Exception {

    public ServerException(int statusCode) {
        super("HTTP " + statusCode);
    }
}
