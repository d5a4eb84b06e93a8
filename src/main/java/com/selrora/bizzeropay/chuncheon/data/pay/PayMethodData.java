/*
 * Holds a payment method's name and remaining limit as two strings and carries them across
 * Parcels, so the object can travel in Intent extras or Bundles. The Parcel constructor and
 * writeToParcel mirror each other field by field.
 */
package com.selrora.bizzeropay.chuncheon.data.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 결제 수단 (이름, 남은 한도)
 */
public class PayMethodData implements Parcelable {
    private String methodName;
    private String residueLimit;

    public PayMethodData(String methodName, String residueLimit) {
        this.methodName = methodName;
        this.residueLimit = residueLimit;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; swapping either order would
     * put the limit into the name.
     */
    public PayMethodData(Parcel in) {
        this.methodName = in.readString();
        this.residueLimit = in.readString();
    }

    public String getMethodName() {
        return methodName;
    }

    public String getResidueLimit() {
        return residueLimit;
    }

    public static final Creator<PayMethodData> CREATOR = new Creator<PayMethodData>() {
        @Override
        public PayMethodData createFromParcel(Parcel in) {
            return new PayMethodData(in);
        }

        @Override
        public PayMethodData[] newArray(int size) {
            return new PayMethodData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(methodName);
        dest.writeString(residueLimit);
    }
}
