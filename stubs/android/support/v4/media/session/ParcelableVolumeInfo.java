// Stand-in for media compat's ParcelableVolumeInfo (R8 fields a..e: volume type, audio stream,
// control type, max volume, current volume).
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class ParcelableVolumeInfo implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(8);
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(c);
        dest.writeInt(d);
        dest.writeInt(e);
        dest.writeInt(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
