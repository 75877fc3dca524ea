/*
 * Stores a java.util.Date as one long of epoch milliseconds, so kotlinx.serialization writes and
 * reads it as a plain number rather than a structured object.
 */
package app.prefs

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    /**
     * The long is read back as milliseconds since the epoch; for example, 1500 decodes to a Date
     * 1.5 seconds past the epoch, so millisecond precision survives the round trip.
     */
    override fun deserialize(decoder: Decoder): Date =
        decoder.decodeLong().let(::Date)

    override fun serialize(
        encoder: Encoder,
        value: Date,
    ) {
        encoder.encodeLong(value.toInstant().toEpochMilli())
    }
}
