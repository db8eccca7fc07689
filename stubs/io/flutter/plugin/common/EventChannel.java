// Stand-in for the Flutter embedding's EventChannel: a stream from the platform side to Dart. Dart
// sends "listen" or "cancel" on the channel; while it listens, what the sink gets goes to Dart.
package io.flutter.plugin.common;

public final class EventChannel {
   private final BinaryMessenger messenger;
   private final String name;

   public EventChannel(BinaryMessenger messenger, String name) {
      this.messenger = messenger;
      this.name = name;
   }

   public void setStreamHandler(final StreamHandler handler) {
      messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
         private EventSink activeSink;

         @Override
         public void onMessage(Object message) {
            if ("listen".equals(message)) {
               // A second listen cancels the first stream, as in the embedding.
               if (activeSink != null) handler.onCancel(null);
               activeSink = new EventSink() {
                  @Override
                  public void success(Object event) {
                     if (activeSink == this) messenger.send(name, event);
                  }
               };
               handler.onListen(null, activeSink);
            } else if ("cancel".equals(message) && activeSink != null) {
               activeSink = null;
               handler.onCancel(null);
            }
         }
      });
   }

   public interface StreamHandler {
      void onListen(Object arguments, EventSink events);

      void onCancel(Object arguments);
   }

   public interface EventSink {
      void success(Object event);
   }
}
