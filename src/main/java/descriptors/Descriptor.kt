package descriptors

/** The JSON descriptor type: the serializers' own descriptor. */
typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor
