// Stand-in for libbox's LocalDNSTransport: the platform resolver the core uses for local DNS.
package io.nekohasekai.libbox;

public interface LocalDNSTransport {
   boolean raw();

   void lookup(ExchangeContext ctx, String network, String domain) throws Exception;
}
