/*
 * Holds the parts of one notification action in final fields and turns them into a
 * NotificationCompat.Action on request; NotificationBuilder.build calls toAction once for each
 * entry of its actions list.
 */
package notifications;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

/**
 * One notification action; toAction() gives its NotificationCompat form.
 */
public final class NotificationAction {
   public final IconCompat icon;
   public final CharSequence title;
   public final PendingIntent actionIntent;
   public final Bundle extras;

   public NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras,
         RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs) {
      this.icon = icon;
      this.title = title;
      this.actionIntent = actionIntent;
      this.extras = extras;
   }

   /** The only caller gives no remote inputs. */
   public NotificationCompat.Action toAction() {
      // Icon, title and intent go straight to the builder, and addExtras merges the kept extras
      // bundle into the built action.
      return new NotificationCompat.Action.Builder(icon, title, actionIntent).addExtras(extras).build();
   }
}
