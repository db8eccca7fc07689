package com.quatetix.flutter.bg;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.quatetix.flutter.MainActivity;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import notifications.NotificationAction;
import notifications.NotificationBuilder;
import androidx.core.app.RemoteInput;

public final class ForegroundNotificationBuilder implements Function0<Object> {
   public final ServiceHolder owner;

   public ForegroundNotificationBuilder(ServiceHolder owner) {
      this.owner = owner;
   }

   /**
    * Returns the configured builder, not a built Notification.
    */
   @Override
   public final Object invoke() {
      ForegroundService current = ServiceHolder.service;
      ForegroundService service = ServiceHolder.service;
      NotificationBuilder builder = new NotificationBuilder();
      ArrayList actions = builder.actions = new ArrayList<>();
      builder.personList = new ArrayList<>();
      builder.invisibleActions = new ArrayList<>();
      builder.showWhen = true;
      Notification notification = new Notification();
      builder.notification = notification;
      builder.context = service;
      // On Android 8 and later the notification shows only if a channel with this id exists.
      builder.channelId = "service";
      notification.when = System.currentTimeMillis();
      notification.audioStreamType = Notification.STREAM_DEFAULT;
      builder.priority = Notification.PRIORITY_DEFAULT;
      builder.people = new ArrayList<>();
      builder.allowSystemGeneratedContextualActions = true;
      // Overrides the true set above, so no timestamp is shown.
      builder.showWhen = false;
      // The user cannot swipe the notification away.
      builder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
      MainActivity activity = MainActivity.instance;
      builder.contentTitle = NotificationBuilder.limitCharSequenceLength(MainActivity.instance.getString(2131623971));
      // Updates to this notification do not sound or vibrate again.
      builder.notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
      notification.icon = 2131558400;
      builder.category = "service";
      ForegroundService activityContext = ServiceHolder.service;
      ForegroundService intentContext = ServiceHolder.service;
      // Brings an existing MainActivity forward instead of stacking a new one.
      Intent intent = new Intent(intentContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      int flags = ServiceHolder.pendingIntentFlags;
      builder.contentIntent = PendingIntent.getActivity(activityContext, 0, intent, flags);
      // Overrides the default priority set above.
      builder.priority = Notification.PRIORITY_LOW;
      String closeLabel = MainActivity.instance.getString(2131624047);
      // Action that asks the service to close
      PendingIntent closeIntent = PendingIntent.getBroadcast(ServiceHolder.service, 0,
              new Intent("aurora.SERVICE_CLOSE").setPackage(this.owner.context.getPackageName()), flags);
      Bundle extras = new Bundle();
      CharSequence closeTitle = NotificationBuilder.limitCharSequenceLength(closeLabel);
      ArrayList dataOnlyInputs = new ArrayList<>();
      ArrayList textInputs = new ArrayList<>();
      // Both input lists are always empty here, so the close action gets null arrays and takes no
      // text input.
      RemoteInput[] dataOnlyArray = dataOnlyInputs.isEmpty() ? null : (RemoteInput[]) dataOnlyInputs.toArray(new RemoteInput[dataOnlyInputs.size()]);
      RemoteInput[] textArray = textInputs.isEmpty() ? null : (RemoteInput[]) textInputs.toArray(new RemoteInput[textInputs.size()]);
      actions.add(new NotificationAction(null, closeTitle, closeIntent, extras, textArray, dataOnlyArray));
      return builder;
   }
}
