// Stand-in for media compat's MediaMetadataCompat: the metadata bundle as its parcel.
package android.support.v4.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class MediaMetadataCompat implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(3);
    public final Bundle bundle;

    /**
     * Keeps the given bundle itself; media compat's constructor copies it.
     */
    public MediaMetadataCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public MediaMetadataCompat(Parcel in) {
        bundle = in.readBundle(MediaMetadataCompat.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
