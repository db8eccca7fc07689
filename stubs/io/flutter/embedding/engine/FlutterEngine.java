// Stand-in for the Flutter embedding's FlutterEngine: holds the platform end of the Dart message
// pipe and the plugin registry. No Dart VM runs; whoever plays the Dart program uses getDartEnd().
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
   private final DartMessenger dartExecutor = new DartMessenger();
   private final DartMessenger dartEnd = new DartMessenger(dartExecutor);
   private final PluginRegistry plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(dartExecutor));

   /** The end of the message pipe that the Dart program holds. */
   public BinaryMessenger getDartEnd() {
      return dartEnd;
   }

   public PluginRegistry getPlugins() {
      return plugins;
   }

   public void destroy() {
      plugins.removeAll();
   }
}
