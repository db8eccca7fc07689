// Stand-in for libbox's StatusMessage (passed through only).
package io.nekohasekai.libbox;

public final class StatusMessage {
}
