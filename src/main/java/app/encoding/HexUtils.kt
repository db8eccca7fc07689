package app.encoding

object HexUtils {
    /** Two lowercase hex digits per byte. */
    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
