// Stand-in for the Flutter embedding's DartMessenger: one end of the platform/Dart message pipe;
// what one end sends reaches the handler its peer set for that channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.concurrent.ConcurrentHashMap;

public final class DartMessenger implements BinaryMessenger {
   private final ConcurrentHashMap<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
   private DartMessenger peer;

   public DartMessenger() {
   }

   /** The other end of peer's pipe. */
   public DartMessenger(DartMessenger peer) {
      this.peer = peer;
      peer.peer = this;
   }

   @Override
   public void send(String channel, Object message) {
      BinaryMessageHandler handler = peer.handlers.get(channel);
      if (handler != null) handler.onMessage(message);
   }

   @Override
   public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      if (handler == null) handlers.remove(channel);
      else handlers.put(channel, handler);
   }
}
