/*
 * Carries two strings across a Parcel; the protected constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package com.solrara.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrara.util.ParcelUtil;

public class Resp implements Parcelable {

    private String firstValue;
    private String secondValue;

    /**
     * Android finds this field by name to rebuild instances; RespCreator calls the protected
     * constructor.
     */
    public static final Parcelable.Creator<Resp> CREATOR = new RespCreator();

    public Resp() {

    }

    protected Resp(Parcel in) {
        firstValue = ParcelUtil.readString(in);
        secondValue = ParcelUtil.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeString(dest, firstValue);
        ParcelUtil.writeString(dest, secondValue);
    }

}
