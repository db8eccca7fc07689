// Stand-in for the Flutter embedding's BinaryMessenger: messages between the platform side and
// Dart, passed here as objects (no codec step).
package io.flutter.plugin.common;

public interface BinaryMessenger {
   /** Sends a message to the other side's handler on the channel. */
   void send(String channel, Object message);

   /** Sets, or with null clears, the handler for messages arriving on the channel. */
   void setMessageHandler(String channel, BinaryMessageHandler handler);

   interface BinaryMessageHandler {
      void onMessage(Object message);
   }
}
