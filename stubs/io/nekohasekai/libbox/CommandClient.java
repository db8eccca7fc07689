// Stand-in for libbox's CommandClient: a client of the started CommandServer. A connection-time
// client is told the running service's connection time (ms) on connecting and then every second
// until it disconnects.
package io.nekohasekai.libbox;

import java.util.Timer;
import java.util.TimerTask;

public final class CommandClient {
   private final CommandClientHandler handler;
   private final CommandClientOptions options;
   private Timer timer;

   CommandClient(CommandClientHandler handler, CommandClientOptions options) {
      this.handler = handler;
      this.options = options;
   }

   public synchronized void connect() throws Exception {
      CommandServer server = CommandServer.running;
      if (server == null) throw new Exception("command server not running");
      handler.connected();
      if (options.command != Libbox.CommandConnectionTime) return;
      timer = new Timer("CommandClient", true);
      timer.schedule(new TimerTask() {
         @Override
         public void run() {
            long time = server.connectionTime();
            if (time > 0) handler.writeConnectionTime(time);
         }
      }, 0, 1000);
   }

   public synchronized void disconnect() {
      if (timer != null) timer.cancel();
      timer = null;
   }
}
