// Stand-in for media compat's MediaBrowserCompat: only its MediaItem parcel (flags, description).
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class MediaBrowserCompat {
    private MediaBrowserCompat() {
    }

    public static final class MediaItem implements Parcelable {
        public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(1);
        public final int flags;
        public final MediaDescriptionCompat description;

        /**
         * Accepts any description; media compat's constructor throws IllegalArgumentException on a
         * null description or an empty media id.
         */
        public MediaItem(MediaDescriptionCompat description, int flags) {
            this.flags = flags;
            this.description = description;
        }

        public MediaItem(Parcel in) {
            flags = in.readInt();
            description = (MediaDescriptionCompat) MediaDescriptionCompat.CREATOR.createFromParcel(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.flags);
            description.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
