/*
 * Collects a notification's settings in public fields, and build turns them into one
 * NotificationCompat.Builder call chain. The timestamp, small icon and ongoing and alert-once
 * state come from the template Notification held in notification, and every NotificationAction in
 * actions is added through toAction. context, channelId, notification and actions must all be set
 * before build is called.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;

/**
 * A notification builder whose settings are written as fields; build() hands them to
 * NotificationCompat.
 */
public final class NotificationBuilder {
   public ArrayList<NotificationAction> actions;
   public ArrayList<Person> personList;
   public ArrayList<NotificationAction> invisibleActions;
   public ArrayList<String> people;
   public boolean showWhen;
   public boolean allowSystemGeneratedContextualActions;
   public Notification notification;
   public Context context;
   public String channelId;
   public int priority;
   public CharSequence contentTitle;
   public String category;
   public PendingIntent contentIntent;

   /** Notification text is cut at 5120 characters. */
   public static CharSequence limitCharSequenceLength(CharSequence text) {
      // Worked example: text of 6000 characters comes back as its first 5120; text of 5120
      // characters or fewer, and null, come back unchanged.
      return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
   }

   public Notification build() {
      // Bit tests on notification.flags turn FLAG_ONGOING_EVENT and FLAG_ONLY_ALERT_ONCE into
      // booleans; no other flag of the template is carried over.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setWhen(notification.when)
            .setShowWhen(showWhen)
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setCategory(category)
            .setContentIntent(contentIntent)
            .setPriority(priority)
            .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
            .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
            .setAllowSystemGeneratedContextualActions(allowSystemGeneratedContextualActions);
      // Actions are added in list order, and a null actions list throws a NullPointerException
      // here.
      for (NotificationAction action : actions) builder.addAction(action.toAction());
      return builder.build();
   }
}
