// Stand-in for gomobile's go.Seq: the table of Go objects referenced from Java, by refnum.
package go;

import java.util.HashMap;

public final class Seq {
   private static final HashMap<Integer, Object> refs = new HashMap<>();
   private static int nextRefnum = 42;

   public static synchronized int incRef(Object o) {
      refs.put(nextRefnum, o);
      return nextRefnum++;
   }

   public static synchronized void destroyRef(int refnum) {
      refs.remove(refnum);
   }
}
