/*
 * A typed ArrayList subclass that adds no members to the list.
 */
package com.solrara.bean;

import java.util.ArrayList;

public class PageResult<T> extends ArrayList<T> {
}
