package com.quatetix.flutter.bg;

import android.content.Context;

import app.device.DeviceInfoProvider;

/**
 * Owner of the foreground notification (the context it is built for), and the running marker
 * service that shows it.
 */
public final class ServiceHolder {
   public static ForegroundService service;
   public static final int pendingIntentFlags = (Integer) new DeviceInfoProvider(3).invoke();
   public final Context context;

   public ServiceHolder(Context context) {
      this.context = context;
   }
}
