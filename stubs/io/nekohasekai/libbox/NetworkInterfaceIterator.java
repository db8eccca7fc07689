// Stand-in for libbox's NetworkInterfaceIterator.
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
   boolean hasNext();

   NetworkInterface next() throws Exception;
}
