/*
 * Carries the settings for one keypad session (keypad type, length limits, labels, messages and
 * button options) and writes them into a Parcel so they can be passed between components; CREATOR
 * is the Parcelable factory the platform uses to read an instance back.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TranskeyParams implements Parcelable {
    /**
     * 0b101 is 5, and Utils.getKeypadView maps only types 0, 1 and 2, so this default falls to its
     * plain KeypadView branch there.
     */
    public int keypadType = 0b101;
    public boolean disableSymbol = false;
    public boolean disableSpace = false;
    public boolean useRandomNumpad = false;
    public int inputMaxLength = 0x10;
    public int inputMinLength = 0;
    public int inputType = 0;
    public String disableSymbolMessage;
    public String nameLabel;
    public String hint;
    public String maxLengthMessage;
    public String minLengthMessage;
    public int cancelBtnOption = 0;
    public int completeBtnOption = 0;
    public String popupTitle;

    public static final Creator<TranskeyParams> CREATOR = new TranskeyParamsCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. It differs from the declaration order, so the
        // reading side must consume values in exactly this sequence.
        dest.writeInt(keypadType);
        dest.writeInt(inputType);
        dest.writeString(nameLabel);
        dest.writeInt(inputMaxLength);
        dest.writeInt(inputMinLength);
        // Each boolean is written as a one-element array, so the reader must read an array rather
        // than a single value.
        dest.writeBooleanArray(new boolean[]{disableSymbol});
        dest.writeBooleanArray(new boolean[]{disableSpace});
        dest.writeString(disableSymbolMessage);
        dest.writeString(hint);
        dest.writeString(maxLengthMessage);
        dest.writeString(minLengthMessage);
        dest.writeInt(cancelBtnOption);
        dest.writeInt(completeBtnOption);
        dest.writeString(popupTitle);
        dest.writeBooleanArray(new boolean[]{useRandomNumpad});
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
