package com.quatetix.flutter.database.preference;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.ParcelableFactory;

/**
 * One row of the settings table: a key, the code of its value's type and the value's bytes.
 */
public final class KeyValueEntity implements Parcelable {
   @SuppressWarnings("unchecked")
   public static final Parcelable.Creator<KeyValueEntity> CREATOR = (Parcelable.Creator) new ParcelableFactory(0);

   public String key = "";
   public int valueType;
   public byte[] value = new byte[0];

   @Override
   public int describeContents() {
      return 0;
   }

   /**
   * ParcelableFactory kind 0 reads the fields back in this order.
   */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.key);
      dest.writeInt(this.valueType);
      dest.writeByteArray(this.value);
   }
}
