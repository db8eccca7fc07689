// Stand-in for libbox's PlatformInterface: what the core asks of the hosting platform.
package io.nekohasekai.libbox;

public interface PlatformInterface {
   NetworkInterfaceIterator getInterfaces() throws Exception;
}
