// Stand-in for libbox's CommandServer: the command server the app's clients talk to; it holds the
// running service.
package io.nekohasekai.libbox;

public final class CommandServer {
   /** The started server that clients connect to. */
   static volatile CommandServer running;
   private BoxService service;
   private boolean started;

   public void start() throws Exception {
      if (started) throw new Exception("command server already started");
      started = true;
      running = this;
   }

   public void close() {
      started = false;
      if (running == this) running = null;
   }

   public void setService(BoxService service) {
      this.service = service;
   }

   /** How long the held service has been running, in ms; 0 without a running service. */
   long connectionTime() {
      BoxService s = service;
      return s == null ? 0 : s.connectionTime();
   }
}
