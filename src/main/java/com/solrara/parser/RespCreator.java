/*
 * Rebuilds Resp instances through its protected constructor, and makes Resp arrays of the
 * requested size for the Parcelable framework.
 */
package com.solrara.parser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for Resp; reading must follow the field order Resp.writeToParcel writes.
 */
class RespCreator implements Parcelable.Creator<Resp> {
    @Override
    public Resp createFromParcel(final Parcel source) {
        return createResp(source);
    }

    @Override
    public Resp[] newArray(final int size) {
        return newRespArray(size);
    }

    public Resp createResp(final Parcel source) {
        return new Resp(source);
    }

    public Resp[] newRespArray(final int size) {
        return new Resp[size];
    }

}
