/*
 * Extends PayData with one extra string, built either from a TransactionRecordMessage or restored
 * from a Parcel. writeToParcel writes the parent's fields first and the extra string last, and the
 * Parcel constructor reads them in that same order, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrora.bizzeropay.chuncheon.data.pay.PayData;

public class ExtendedPayData extends PayData {

    private String extraData;

    public ExtendedPayData(TransactionRecordMessage payMsg , String extraData) throws Exception {
        super(payMsg);
        this.extraData = extraData;
    }

    /* Parcelable */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(extraData);
    }

    /**
     * The Parcelable machinery looks up this field by name to rebuild instances.
     */
    public static final Parcelable.Creator<ExtendedPayData> CREATOR = new ExtendedPayDataCreator();

    public String getExtraData() {
        return extraData;
    }

    public ExtendedPayData(Parcel src) {
        super(src);
        // Must come after super(src) because the extra string was written after the parent's
        // fields.
        extraData = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
