// Stand-in for media compat's RatingCompat: style and value.
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class RatingCompat implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(4);
    public final int style;
    public final float value;

    public RatingCompat(int style, float value) {
        this.style = style;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(style);
        dest.writeFloat(value);
    }

    @Override
    public int describeContents() {
        // Returns 0, whereas media compat's RatingCompat returns its rating style here.
        return 0;
    }
}
