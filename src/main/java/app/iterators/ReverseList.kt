package app.iterators

import kotlinx.serialization.descriptors.SerialDescriptor

/** A serial descriptor as its callers read it: kind, element names and annotations. */
class ReverseList(val descriptor: SerialDescriptor) {
    fun kind() = descriptor.kind

    fun elementsCount(): Int = descriptor.elementsCount

    fun elementAnnotations(index: Int): Iterable<*> = descriptor.getElementAnnotations(index)

    fun elementName(index: Int): String = descriptor.getElementName(index)

    fun itemCount(): Int = descriptor.elementsCount

    fun itemAt(index: Int): Any? = descriptor.getElementName(index)
}
