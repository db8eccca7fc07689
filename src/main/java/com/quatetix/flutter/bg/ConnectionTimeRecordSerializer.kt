/*
 * Encodes and decodes ConnectionTimeRecord as a four-element structure in the order started_at,
 * duration, reported_at, user_node. serialize writes all four by index, while deserialize takes
 * elements in whatever order the decoder yields them, notes each in a bit mask and fails when any
 * is missing or an unknown index appears. The opt-in and file-level suppressions allow use of the
 * internal GeneratedSerializer and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quatetix.flutter.bg

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ConnectionTimeRecordSerializer : GeneratedSerializer<ConnectionTimeRecord> {
    /**
     * Element indices 0 to 3 follow this declaration order and must match the indices used in
     * serialize, deserialize and childSerializers.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.quatetix.flutter.bg.ConnectionTimeRecord") {
            element<String>("started_at")
            element<Long>("duration")
            element<String>("reported_at")
            element<Int>("user_node")
        }

    override fun serialize(encoder: Encoder, value: ConnectionTimeRecord) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.startedAt)
        output.encodeLongElement(descriptor, 1, value.duration)
        output.encodeStringElement(descriptor, 2, value.reportedAt)
        output.encodeIntElement(descriptor, 3, value.userNode)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ConnectionTimeRecord {
        var startedAt: String? = ""
        var duration: Long? = 0L
        var reportedAt: String? = ""
        var userNode: Int? = 0
        // One bit per decoded element; all four elements are required
        var seen = 0

        val input = decoder.beginStructure(descriptor)
        var shouldContinue = true

        while (shouldContinue) {
            // Other indices throw UnknownFieldException; DECODE_DONE ends the loop.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    startedAt = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    duration = input.decodeLongElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    reportedAt = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    userNode = input.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // Example: input with started_at, duration and user_node but no reported_at gives seen = 1
        // or 2 or 8 = 11, not 15, so decoding fails with reported_at as the missing field.
        if (seen != 15) {
            throwMissingFieldException(seen, 15, descriptor)
        }

        // Once the mask check passes every value was decoded, so these fallbacks only satisfy the
        // nullable types.
        return ConnectionTimeRecord(
            startedAt = startedAt ?: "",
            duration = duration ?: 0L,
            reportedAt = reportedAt ?: "",
            userNode = userNode ?: 0
        )
    }

    /**
     * Serializers for each element, in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Long.serializer(),
            String.serializer(),
            Int.serializer()
        )
    }
}
