/*
 * Thin wrappers that read or write one String on an Android Parcel.
 */
package com.solrara.util;

import android.os.Parcel;

public class ParcelUtil {

    public static String readString(Parcel in) {
        return in.readString();
    }

    public static void writeString(Parcel dest, String value) {
        dest.writeString(value);
    }
}
