// Stand-in for libbox's (gomobile) Libbox: the core's static entry points. It keeps the config the
// Flutter side stores, the registered local DNS transport and the memory-limit flag.
package io.nekohasekai.libbox;

import org.json.JSONObject;

public abstract class Libbox {
   /** Command type of a client that is told the running service's connection time. */
   public static final int CommandConnectionTime = 10;
   private static String config;
   private static LocalDNSTransport localDNSTransport;
   private static boolean memoryLimit;

   /** Stores the config that getSBConfig hands out (the Flutter side writes it). */
   public static void setSBConfig(String content) {
      config = content;
   }

   public static SBConfig getSBConfig() {
      return new SBConfig(config);
   }

   public static void registerLocalDNSTransport(LocalDNSTransport transport) {
      localDNSTransport = transport;
   }

   public static void setMemoryLimit(boolean enabled) {
      memoryLimit = enabled;
   }

   /** Fails as the core does when the config is missing or not a JSON object. */
   public static BoxService newService(String configContent, PlatformInterface platformInterface) throws Exception {
      if (configContent == null) throw new Exception("missing config");
      new JSONObject(configContent);
      return new BoxService(platformInterface);
   }

   public static CommandClient newCommandClient(CommandClientHandler handler, CommandClientOptions options) {
      return new CommandClient(handler, options);
   }

   public static CommandServer newCommandServer(CommandServerHandler handler, int maxLines) {
      return new CommandServer();
   }
}
