// Stand-in for media compat's ParcelableVolumeInfo.
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class ParcelableVolumeInfo implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(8);
    public int volumeType;
    public int audioStream;
    public int controlType;
    public int maxVolume;
    public int currentVolume;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(volumeType);
        dest.writeInt(controlType);
        dest.writeInt(maxVolume);
        dest.writeInt(currentVolume);
        dest.writeInt(audioStream);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
