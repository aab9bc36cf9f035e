package com.solrara.parser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for Resp; reading must follow the field order Resp.writeToParcel writes.
 */
class RespCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel source) {
        return createResp(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return newRespArray(size);
    }

    public Resp createResp(final Parcel source) {
        return new Resp(source);
    }

    public Resp[] newRespArray(final int size) {
        return new Resp[size];
    }

}
