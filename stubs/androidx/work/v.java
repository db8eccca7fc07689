// Stand-in for androidx's R8-merged helper class "v": the emoji font load's callback.
package androidx.work;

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
}
