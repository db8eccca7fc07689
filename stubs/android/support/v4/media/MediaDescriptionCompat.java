// Stand-in for media compat's MediaDescriptionCompat: written as, and read back from, the framework
// MediaDescription it keeps.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

public final class MediaDescriptionCompat implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(2);
    public final String mediaId;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final Bitmap iconBitmap;
    public final Uri iconUri;
    public final Bundle extras;
    public final Uri mediaUri;
    /** The framework description. */
    public Object mDescriptionFramework;

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description,
                                  Bitmap iconBitmap, Uri iconUri, Bundle extras, Uri mediaUri) {
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.iconBitmap = iconBitmap;
        this.iconUri = iconUri;
        this.extras = extras;
        this.mediaUri = mediaUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mDescriptionFramework == null) {
            mDescriptionFramework = new MediaDescription.Builder().setMediaId(mediaId).setTitle(title).setSubtitle(subtitle)
                    .setDescription(description).setIconBitmap(iconBitmap).setIconUri(iconUri).setExtras(extras)
                    .setMediaUri(mediaUri).build();
        }
        ((MediaDescription) mDescriptionFramework).writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
