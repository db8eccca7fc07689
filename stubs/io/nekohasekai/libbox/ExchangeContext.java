// Stand-in for libbox's ExchangeContext: receives a local DNS lookup's answer or error code.
package io.nekohasekai.libbox;

public final class ExchangeContext {
   private String result;
   private int errorCode;

   /** Addresses, one a line. */
   public void success(String result) {
      this.result = result;
   }

   public void errorCode(int code) {
      this.errorCode = code;
   }
}
