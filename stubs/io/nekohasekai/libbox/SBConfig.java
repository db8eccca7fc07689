// Stand-in for libbox's SBConfig: the stored config text returned by Libbox.getSBConfig.
package io.nekohasekai.libbox;

public final class SBConfig {
   private final String data;

   SBConfig(String data) {
      this.data = data;
   }

   public String getData() {
      return data;
   }
}
