/*
 * Parcelable creator that rebuilds a PushInfo from a Parcel through its two-argument constructor
 * and allocates PushInfo arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrora.bizzeropay.chuncheon.push.data.PushInfo;

public final class PushInfoCreator implements Parcelable.Creator<PushInfo> {
    @Override
    public PushInfo createFromParcel(Parcel parcel) {
        return new PushInfo(parcel, null);
    }

    @Override
    public PushInfo[] newArray(int i) {
        // Every element is null until the caller fills it.
        return new PushInfo[i];
    }
}
