// Stand-in for libbox's BoxService: a core instance. Starting it reads the platform's network
// interfaces, as the core does to find its default interface; refnum is its Go reference.
package io.nekohasekai.libbox;

import go.Seq;

import java.util.ArrayList;

public final class BoxService {
   public final int refnum;
   private final PlatformInterface platformInterface;
   private final ArrayList<NetworkInterface> interfaces = new ArrayList<>();
   private boolean started;
   private boolean closed;
   private boolean paused;
   private long startedAt;

   BoxService(PlatformInterface platformInterface) {
      this.platformInterface = platformInterface;
      this.refnum = Seq.incRef(this);
   }

   public void start() throws Exception {
      if (closed || started) throw new Exception(closed ? "service closed" : "service already started");
      NetworkInterfaceIterator iterator = platformInterface.getInterfaces();
      while (iterator.hasNext()) interfaces.add(iterator.next());
      started = true;
      startedAt = System.currentTimeMillis();
   }

   long connectionTime() {
      return started ? System.currentTimeMillis() - startedAt : 0;
   }

   public void close() throws Exception {
      closed = true;
      started = false;
   }

   /** Device idle: the core pauses its timers and connections. */
   public void pause() {
      paused = true;
   }

   public void wake() {
      paused = false;
   }
}
