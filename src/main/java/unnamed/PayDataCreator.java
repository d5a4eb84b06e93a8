/*
 * Parcelable.Creator for PayData: createFromParcel rebuilds one PayData from a Parcel, and
 * newArray returns a null-filled array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrora.bizzeropay.chuncheon.data.pay.PayData;

public final class PayDataCreator implements Parcelable.Creator<PayData> {

    @Override
    public PayData createFromParcel(Parcel in) {
        return new PayData(in);
    }

    @Override
    public PayData[] newArray(int size) {
        return new PayData[size];
    }
}
