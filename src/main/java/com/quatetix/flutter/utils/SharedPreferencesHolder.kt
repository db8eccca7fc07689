package com.quatetix.flutter.utils

import android.content.SharedPreferences
import app.device.DeviceInfoProvider

object SharedPreferencesHolder {
    /** The FlutterSharedPreferences file, shared with the Flutter side. */
    val preferences = lazy { DeviceInfoProvider(12)() as SharedPreferences }
}
