// Stand-in for libbox's SystemProxyStatus: whether the platform's system proxy is available and on.
package io.nekohasekai.libbox;

public final class SystemProxyStatus {
   private boolean available;
   private boolean enabled;

   public boolean getAvailable() {
      return available;
   }

   public void setAvailable(boolean available) {
      this.available = available;
   }

   public boolean getEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
