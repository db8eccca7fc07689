// Stand-in for libbox's NetworkInterface: one platform interface as the core sees it.
package io.nekohasekai.libbox;

public final class NetworkInterface {
   private String name;
   private int index;
   private int mtu;
   private StringIterator addresses;

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public void setMTU(int mtu) {
      this.mtu = mtu;
   }

   public void setAddresses(StringIterator addresses) {
      this.addresses = addresses;
   }
}
