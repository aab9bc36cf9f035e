/*
 * Stand-in for the Umeng update SDK, which can't be had here: an update found by the check.
 */
package com.umeng.update;

public class UpdateResponse {

    public final String version;
    public final String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
