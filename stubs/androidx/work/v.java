// Stand-in for androidx's R8-merged helper class "v" (ContextCompat-style static helpers).
package androidx.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public class v {
   /** The loaded font, once the emoji font load succeeded. */
   public volatile Object a;
   /** Why the emoji font load failed, or null. */
   public volatile Throwable b;

   /** The emoji font load succeeded (EmojiCompat's load callback). */
   public void onLoaded(Object font) {
      a = font;
   }

   /** The emoji font load failed. */
   public void E(Throwable throwable) {
      b = throwable;
   }

   /** A system service by class (ContextCompat.getSystemService), null if there is none. */
   public static <T> T x(Context context, Class<T> serviceClass) {
      return context.getSystemService(serviceClass);
   }

   /** Registers a receiver not exported to other apps (ContextCompat.registerReceiver). */
   public static Intent G(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
   }
}
