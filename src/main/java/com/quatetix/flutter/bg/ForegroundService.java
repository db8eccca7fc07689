package com.quatetix.flutter.bg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quatetix.flutter.MainActivity;
import com.quatetix.flutter.constant.Status;

/**
 * Service that only records that it is running; it does no binding and is never restarted by the
 * system.
 */
public final class ForegroundService extends Service {
   public static boolean started;

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      started = true;
      ServiceHolder.service = this;
      // START_NOT_STICKY: if the process is killed, the system does not recreate this service.
      return Service.START_NOT_STICKY;
   }

   @Override
   public final void onTaskRemoved(Intent intent) {
      MainActivity activity = MainActivity.instance;
      // Closing the app's task stops the service unless the status is Started.
      if (MainActivity.instance.statusState.getValue() != Status.Started) {
         this.stopSelf();
      }

      super.onTaskRemoved(intent);
   }

   @Override
   public final IBinder onBind(Intent intent) {
      return null;
   }

}
