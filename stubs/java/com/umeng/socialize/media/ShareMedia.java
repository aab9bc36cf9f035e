/*
 * Stand-in for the Umeng social share SDK, which can't be had here: it keeps the share text, media
 * and sites it is given; it signs in to no site and shares nothing.
 */
package com.umeng.socialize.media;

/** What a share can carry: an image or a site's content. */
public interface ShareMedia {
}
