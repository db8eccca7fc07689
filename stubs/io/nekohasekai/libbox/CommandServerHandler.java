// Stand-in for libbox's CommandServerHandler: what the command server calls back on the app.
package io.nekohasekai.libbox;

public interface CommandServerHandler {
   void serviceReload() throws Exception;

   SystemProxyStatus getSystemProxyStatus();

   void setSystemProxyEnabled(boolean isEnabled) throws Exception;
}
