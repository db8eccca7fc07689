/*
 * Carries a profile's source through a Parcel: writeToParcel writes type, path and remote URL in
 * that order, and CREATOR reads them back in the same order.
 */
package com.quatetix.flutter.database

import android.os.Parcel
import android.os.Parcelable

/** Where a profile's configuration comes from: a local file (type 0) or a remote URL (type 1). */
data class TypedProfile(
    @JvmField var type: Int,
    @JvmField var path: String,
    @JvmField var remoteUrl: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(path)
        dest.writeString(remoteUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypedProfile> {
            // The reads must match writeToParcel's order. path is asserted non-null, so a parcel
            // holding a null string there throws, while remoteUrl may come back null.
            override fun createFromParcel(source: Parcel) =
                TypedProfile(source.readInt(), source.readString()!!, source.readString())

            override fun newArray(size: Int) = arrayOfNulls<TypedProfile>(size)
        }
    }
}
