/*
 * Reports the running device's Android API level, read from Build.VERSION.SDK_INT.
 */
package com.solrara.util;

import android.os.Build;

public class DeviceUtil {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
