// Stand-in for libbox's OutboundGroup (passed through only).
package io.nekohasekai.libbox;

public final class OutboundGroup {
}
