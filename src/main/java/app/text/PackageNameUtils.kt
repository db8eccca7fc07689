package app.text

object PackageNameUtils {
    @JvmStatic
    fun concat(a: String, b: String): String = a + b
}
