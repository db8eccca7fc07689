/*
 * One saved connection entry, encoded under snake_case names by ConnectionTimeRecordSerializer,
 * which the companion's serializer() returns; the secondary constructor leaves reportedAt empty.
 */
package com.quatetix.flutter.bg

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ConnectionTimeRecordSerializer::class)
 data class ConnectionTimeRecord(
    @SerialName("started_at") val startedAt: String,
    @SerialName("duration") val duration: Long,
    @SerialName("reported_at") val reportedAt: String,
    @SerialName("user_node") val userNode: Int
){
    constructor(duration: Long,startedAt: String,userNode: Int)
            :this(startedAt = startedAt, duration = duration, userNode = userNode, reportedAt = "")
    companion object Companion{
        fun serializer() : KSerializer<ConnectionTimeRecord> = ConnectionTimeRecordSerializer
    }
}
