// Stand-in for media compat's PlaybackStateCompat: state, position, speed and actions.
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class PlaybackStateCompat implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(9);
    public final int state;
    public final long position;
    public final float speed;
    public final long actions;

    public PlaybackStateCompat(int state, long position, float speed, long actions) {
        this.state = state;
        this.position = position;
        this.speed = speed;
        this.actions = actions;
    }

    public PlaybackStateCompat(Parcel in) {
        state = in.readInt();
        position = in.readLong();
        speed = in.readFloat();
        actions = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeLong(position);
        dest.writeFloat(speed);
        dest.writeLong(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
