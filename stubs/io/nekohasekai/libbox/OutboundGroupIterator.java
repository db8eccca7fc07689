// Stand-in for libbox's OutboundGroupIterator.
package io.nekohasekai.libbox;

public interface OutboundGroupIterator {
   boolean hasNext();

   OutboundGroup next();
}
