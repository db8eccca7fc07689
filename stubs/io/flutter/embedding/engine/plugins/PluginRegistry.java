// Stand-in for the Flutter embedding's PluginRegistry: attaches each added plugin to its engine
// (once per plugin class) and detaches them all when the engine is destroyed.
package io.flutter.embedding.engine.plugins;

import java.util.LinkedHashMap;

public final class PluginRegistry {
   private final LinkedHashMap<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
   private final FlutterPlugin.FlutterPluginBinding binding;

   public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
      this.binding = binding;
   }

   public void add(FlutterPlugin plugin) {
      if (plugins.containsKey(plugin.getClass())) return;
      plugins.put(plugin.getClass(), plugin);
      plugin.onAttachedToEngine(binding);
   }

   public void removeAll() {
      for (FlutterPlugin plugin : plugins.values()) plugin.onDetachedFromEngine(binding);
      plugins.clear();
   }
}
