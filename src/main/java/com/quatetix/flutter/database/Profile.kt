/*
 * Holds a profile's two timestamps, name and optional typed profile, and writes them into an
 * Android Parcel.
 */
package com.quatetix.flutter.database

import android.os.Parcel
import android.os.Parcelable
import app.storage.ParcelableFactory

class Profile : Parcelable {
    @JvmField
    var createdAt: Long = 0
    @JvmField
    var updatedAt: Long = 0

    @JvmField
    var name: String? = null

    @JvmField
    var typedProfile: TypedProfile? = null

    override fun describeContents(): Int = 0

    /**
     * Writes two longs, then the name, then the nested parcelable, and whatever reads the parcel
     * must take them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeString(name)
        dest.writeParcelable(typedProfile, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Profile> = ParcelableFactory(10) as Parcelable.Creator<Profile>
    }
}
