// Stand-in for the Flutter embedding's FlutterPlugin: a plugin the engine attaches, with the
// binding that gives it the engine's messenger.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
   void onAttachedToEngine(FlutterPluginBinding binding);

   void onDetachedFromEngine(FlutterPluginBinding binding);

   final class FlutterPluginBinding {
      private final BinaryMessenger binaryMessenger;

      public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
         this.binaryMessenger = binaryMessenger;
      }

      public BinaryMessenger getBinaryMessenger() {
         return binaryMessenger;
      }
   }
}
