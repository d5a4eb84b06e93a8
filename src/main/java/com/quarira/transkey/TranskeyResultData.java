/*
 * Holds what a keypad session produces (several encoded forms of the entered data, a key, the data
 * length, and error and result codes) and flattens it into a Parcel for passing between
 * components.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TranskeyResultData implements Parcelable {
    public String cipherData;
    public String cipherDataEx;
    public String cipherDataExWithPadding;
    public String cipherDataPBKDF;
    public String dummyData;
    public String secureData;
    public String secureDataEx;
    public byte[] secureKey;
    public int dataLength;

    public int error;
    public String errorMessage;
    public int resultCode;

    public static final Creator<TranskeyResultData> CREATOR = new TranskeyResultDataCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cipherData);
        dest.writeString(cipherDataEx);
        dest.writeString(cipherDataExWithPadding);
        dest.writeString(cipherDataPBKDF);
        dest.writeString(dummyData);
        // writeByteArray records a null array as null, so a missing key survives the round trip.
        // The key sits between the strings and dataLength, and the reader must follow this order.
        dest.writeByteArray(secureKey);
        dest.writeInt(dataLength);
        dest.writeString(secureData);
        dest.writeString(secureDataEx);
        // errorMessage is written before error, the reverse of the field order, so reader and
        // writer must stay in step.
        dest.writeString(errorMessage);
        dest.writeInt(error);
        dest.writeInt(resultCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
