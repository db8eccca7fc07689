package util

import lazy.LazyValue

object HexUtils {
    /** A LazyValue built by initializer on first use. */
    @JvmStatic
    fun lazy(initializer: () -> Any?) = LazyValue(initializer)
}
