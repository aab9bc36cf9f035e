/*
 * Stand-in for the Umeng update SDK, which can't be had here: hears the result of an update check.
 */
package com.umeng.update;

public interface UpdateListener {

    void onUpdateReturned(boolean hasUpdate, UpdateResponse response);
}
