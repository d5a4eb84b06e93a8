/*
 * Parcelable creator for ExtendedPayData. It rebuilds each object through the Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendedPayDataCreator implements Parcelable.Creator<ExtendedPayData> {
    @Override
    public ExtendedPayData[] newArray(final int size) {

        return (new ExtendedPayData[size]);
    }

    @Override
    public ExtendedPayData createFromParcel(final Parcel source) {

        return (new ExtendedPayData(source));
    }
}
