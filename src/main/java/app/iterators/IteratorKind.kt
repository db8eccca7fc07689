package app.iterators

import kotlinx.serialization.descriptors.SerialKind

/** The descriptor kinds the callers compare with [ReverseList.kind]. */
object IteratorKind {
    val ENUM: SerialKind = SerialKind.ENUM
}
