/*
 * Adapts an iterator over a MapBuilder and a tag helper for Views, with the same four fields read
 * differently by each use. The MapBuilder constructor sets up iteration: skipAbsentEntries moves
 * index to a present slot, hasNext tests it, and remove deletes the entry at lastIndex after a
 * modCount check. readShort reads signed shorts from a ByteBuffer at lastIndex plus an offset,
 * bounded by expectedModCount. setTagWithDelegate stores a value under the tag key in index, gated
 * on the SDK level in lastIndex and the Class in map, and installs an accessibility delegate
 * wrapper before setting the tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.accessibility

import android.os.Build
import android.view.View
import app.common.FontLoaderCallback
import java.nio.ByteBuffer
import java.util.ConcurrentModificationException
import kotlin.collections.builders.MapBuilder

abstract class AccessibilityMapIterator {
    /**
     * Scan position in the builder during iteration; in setTagWithDelegate it is the tag key
     * passed to getTag and setTag.
     */
    @JvmField
    var index: Int = 0
    @JvmField
    var map: Any? = null            // MapBuilder, ByteBuffer or Class
    /**
     * During iteration, the slot last returned, or -1 when there is none; it is the base offset
     * for readShort and the minimum SDK level for setTagWithDelegate.
     */
    @JvmField
    var lastIndex: Int = 0
    /**
     * During iteration, the builder modCount this iterator expects; it is the exclusive bound on
     * readShort offsets and the value passed to notifyStateChanged.
     */
    @JvmField
    var expectedModCount: Int = 0

    constructor() {
        if (FontLoaderCallback.instance == null) {
            FontLoaderCallback.instance = FontLoaderCallback(12)
        }
    }

    constructor(builder: MapBuilder<*, *>) {
        this.map = builder
        this.lastIndex = -1
        this.expectedModCount = builder.modCount
        // Without this skip, a builder whose first slots are absent would start iteration on an
        // empty slot.
        skipAbsentEntries()
    }

    constructor(badVersion: Int)

    /**
     * Reads the signed 16-bit value at lastIndex + offset, or 0 when offset is not below expectedModCount.
     */
    fun readShort(offset: Int): Int {
        // With lastIndex 8 and expectedModCount 6, offset 4 reads the bytes at 12 and 13, while
        // offset 6 returns 0 without touching the buffer.
        return if (offset < expectedModCount) {
            (map as ByteBuffer).getShort(lastIndex + offset).toInt()
        } else {
            0
        }
    }

    /**
     * Gives a correct answer only after skipAbsentEntries has moved index past absent slots.
     */
    operator fun hasNext(): Boolean = index < (map as MapBuilder<*, *>).length

    fun remove() {
        checkForComodification()
        if (lastIndex == -1) {
            throw IllegalStateException("Call next() before removing element from the iterator.")
        }
        val m = map as MapBuilder<*, *>
        m.checkIsMutable()
        m.g(lastIndex)
        // Resetting to -1 makes a second remove without an intervening next throw, and resyncing
        // modCount keeps this iterator's own change from failing the next comodification check.
        lastIndex = -1
        expectedModCount = m.modCount
    }

    fun checkForComodification() {
        if ((map as MapBuilder<*, *>).modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    fun skipAbsentEntries() {
        val m = map as MapBuilder<*, *>
        // Slots with a negative presence value are absent; with presence values [-1, -1, 3], index
        // moves from 0 to 2.
        while (index < m.length && m.presenceArray[index] < 0) {
            index++
        }
    }

    abstract fun writeDelegateTag(view: View, value: Any?)
    abstract fun readDelegateTag(view: View): Any?
    abstract fun isTagEqual(a: Any?, b: Any?): Boolean

    /**
     * Stores the value as a view tag, installing an accessibility delegate wrapper when needed.
     */
    fun setTagWithDelegate(view: View, value: Any?) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= lastIndex) {
            writeDelegateTag(view, value)
        } else {
            val current: Any? = if (sdk >= lastIndex) {
                readDelegateTag(view)
            } else {
                // The stored tag counts as the current value only when it is an instance of the
                // Class held in map; otherwise it is treated as null.
                val t = view.getTag(index)
                if ((map as Class<*>).isInstance(t)) t else null
            }
            if (!isTagEqual(current, value)) {
                val existingDelegate = ViewAccessibility.getDelegate(view)
                // Reuses the wrapper inside a DelegateAdapter, wraps any other delegate, and falls
                // back to a new empty wrapper when the view has no delegate.
                val wrapper: DelegateWrapper? = when {
                    existingDelegate == null -> null
                    existingDelegate is DelegateAdapter -> existingDelegate.wrapper
                    else -> DelegateWrapper(existingDelegate)
                }
                ViewAccessibility.setDelegate(view, wrapper ?: DelegateWrapper())
                view.setTag(index, value)
                ViewAccessibility.notifyStateChanged(view, expectedModCount)
            }
        }
    }
}
