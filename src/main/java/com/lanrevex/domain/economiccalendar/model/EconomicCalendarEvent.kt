/*
 * Describes one economic calendar event with its impact level and a Long time. Actual, consensus,
 * previous and revised-from values are nullable strings.
 */
package com.lanrevex.domain.economiccalendar.model

import java.io.Serializable

data class EconomicCalendarEvent(
    val id: String,
    val currency: String,
    val impact: Impact,
    val time: Long,
    val actual: String?,
    val consensus: String?,
    val previous: String?,
    val unit: String,
    val postfix: String,
    val title: String,
    val description: String,
    val country: String,
    val previewRevisedFromValue: String?
) : Serializable {

    enum class Impact(val value: Byte) {
        NONE(0),
        LOW(1),
        MEDIUM(2),
        HIGH(3);

        companion object {

            /**
             * Only bytes 0 to 3 match an entry. Any other value makes first throw
             * NoSuchElementException, so 4 is not accepted.
             */
            fun fromByte(value: Byte) = entries.first { it.value == value }
        }
    }
}
