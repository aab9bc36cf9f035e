/*
 * Generic base type for parsers that produce a result of type T.
 */
package com.solrara.parser;

public abstract class ResponseParser<T> {
}
