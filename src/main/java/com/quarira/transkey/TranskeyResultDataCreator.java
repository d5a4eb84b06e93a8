/*
 * Rebuilds TranskeyResultData from a Parcel, reading strings, the key bytes and the ints in the
 * exact sequence the writer used, so both sides must change together.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads TranskeyResultData back in the order of its writeToParcel.
 */
class TranskeyResultDataCreator implements Parcelable.Creator<TranskeyResultData> {

    @Override
    public TranskeyResultData createFromParcel(Parcel in) {
        TranskeyResultData d = new TranskeyResultData();
        d.cipherData = in.readString();
        d.cipherDataEx = in.readString();
        d.cipherDataExWithPadding = in.readString();
        d.cipherDataPBKDF = in.readString();
        d.dummyData = in.readString();
        // The secure key comes back as its own array, or null if a null array was written.
        d.secureKey = in.createByteArray();
        d.dataLength = in.readInt();
        d.secureData = in.readString();
        d.secureDataEx = in.readString();
        d.errorMessage = in.readString();
        d.error = in.readInt();
        d.resultCode = in.readInt();
        return d;
    }

    @Override
    public TranskeyResultData[] newArray(int size) {
        return new TranskeyResultData[size];
    }
}
