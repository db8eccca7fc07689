@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.accessibility

import kotlin.collections.builders.MapBuilder

// The stdlib keeps these MapBuilder members private; AccessibilityMapIterator reads them here by reflection.

private fun MapBuilder<*, *>.field(name: String): Any? =
    MapBuilder::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this)

internal val MapBuilder<*, *>.modCount: Int get() = field("modCount") as Int

internal val MapBuilder<*, *>.length: Int get() = field("length") as Int

internal val MapBuilder<*, *>.presenceArray: IntArray get() = field("presenceArray") as IntArray

/** removeEntryAt(index): empties the slot and counts a modification. */
internal fun MapBuilder<*, *>.g(index: Int) {
    MapBuilder::class.java.getDeclaredMethod("removeEntryAt", Int::class.javaPrimitiveType)
        .also { it.isAccessible = true }.invoke(this, index)
}
