// Stand-in for media compat's MediaSessionCompat: only the parcelables nested in it (QueueItem,
// ResultReceiverWrapper, Token).
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;

import app.storage.ParcelableFactory;

public final class MediaSessionCompat {
    private MediaSessionCompat() {
    }

    public static final class QueueItem implements Parcelable {
        public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(5);
        public final MediaDescriptionCompat description;
        public final long id;

        /**
         * Accepts any description and id; media compat throws IllegalArgumentException on a null
         * description or an id equal to UNKNOWN_ID (-1).
         */
        public QueueItem(MediaDescriptionCompat description, long id) {
            this.description = description;
            this.id = id;
        }

        public QueueItem(Parcel in) {
            description = (MediaDescriptionCompat) MediaDescriptionCompat.CREATOR.createFromParcel(in);
            id = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            description.writeToParcel(dest, flags);
            dest.writeLong(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static final class ResultReceiverWrapper implements Parcelable {
        public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(6);
        /** The wrapped receiver. */
        public ResultReceiver mResultReceiver;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            mResultReceiver.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static final class Token implements Parcelable {
        public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(7);
        /** The framework session token. */
        public final Parcelable inner;

        public Token(Parcelable inner) {
            this.inner = inner;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(inner, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
