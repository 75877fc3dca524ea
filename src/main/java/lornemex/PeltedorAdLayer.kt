/*
 * Models a layer as a rectangle of four floats plus an ad view that is attached after
 * construction, with a hand-written kotlinx serializer. Decoding reads the five elements either in
 * fixed order or by index in a loop, and records each one read as a bit in a mask. If any of the
 * four floats is missing, decoding throws; the ad view is assigned only if its element appeared.
 * Encoding first passes the value to LayerComponent.writeSelf, then writes the floats, and writes
 * the ad view only when it is non-null or the format asks for defaults.
 */
package lornemex

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

import com.fentavio.peltedor.ad.PeltedorAdView

import kotlinx.serialization.SerializationException

/**
 * The annotation routes every serialization of this class through the nested Serializer instead of
 * a plugin-generated one.
 */
@Serializable(with = PeltedorAdLayer.Serializer::class)
data class PeltedorAdLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
) : LayerComponent() {

    // Not part of equals/hashCode/toString/copy; optional when serialized.
    var adView: PeltedorAdView? = null

    @OptIn(InternalSerializationApi::class)
    object Serializer : GeneratedSerializer<PeltedorAdLayer> {

        /**
         * Element indices 0 to 4 here are the indices used by serialize, deserialize and
         * childSerializers, so reordering any one of them breaks the others. The ad view uses a
         * contextual serializer with no fallback, so the format's serializers module must register
         * one for PeltedorAdView.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorAdLayer") {
            element<Float>("x")
            element<Float>("y")
            element<Float>("w")
            element<Float>("h")
            element("adView", ContextualSerializer(PeltedorAdView::class, null, emptyArray()).nullable.descriptor, isOptional = true)
        }

        /**
         * The array order must match the descriptor's element indices.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Float.serializer(),
                Float.serializer(),
                Float.serializer(),
                Float.serializer(),
                ContextualSerializer(PeltedorAdView::class, null, emptyArray()).nullable
            )
        }

        override fun deserialize(decoder: Decoder): PeltedorAdLayer {
            val descriptor = this.descriptor

            val composite = decoder.beginStructure(descriptor)

            // These zeros are only placeholders; a missing field is caught later by the mask check
            // rather than kept as 0.
            var x = 0f
            var y = 0f
            var w = 0f
            var h = 0f
            var adView: PeltedorAdView? = null

            // This is true only for formats that promise every element arrives in declaration
            // order, which lets the index loop be skipped.
            val decodeSequentially = composite.decodeSequentially()
            // Bit mask of the elements that were read
            var index = 0

            if (decodeSequentially) {
                x = composite.decodeFloatElement(descriptor, 0)
                y = composite.decodeFloatElement(descriptor, 1)
                w = composite.decodeFloatElement(descriptor, 2)
                h = composite.decodeFloatElement(descriptor, 3)
                adView = composite.decodeNullableSerializableElement(descriptor, 4, ContextualSerializer(PeltedorAdView::class, null, emptyArray()), null)
                // 31 is 1+2+4+8+16, marking all five elements as read.
                index = 31
            } else {
                loop@ while (true) {
                    // If an index repeats, the later value overwrites the earlier one and the bit
                    // simply stays set; -1 signals the end of the structure.
                    when (val i = composite.decodeElementIndex(descriptor)) {
                        0 -> {
                            x = composite.decodeFloatElement(descriptor, 0)
                            index = index or 1
                        }
                        1 -> {
                            y = composite.decodeFloatElement(descriptor, 1)
                            index = index or 2
                        }
                        2 -> {
                            w = composite.decodeFloatElement(descriptor, 2)
                            index = index or 4
                        }
                        3 -> {
                            h = composite.decodeFloatElement(descriptor, 3)
                            index = index or 8
                        }
                        4 -> {
                            // The current adView is passed as the previous value, so a repeated
                            // element is decoded against it.
                            adView = composite.decodeNullableSerializableElement(descriptor, 4, ContextualSerializer(PeltedorAdView::class, null, emptyArray()), adView)
                            index = index or 16
                        }
                        -1 -> break@loop
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }

            composite.endStructure(descriptor)

            // x, y, w and h are required
            if (15 != (index and 15)) {
                // For example, if only x and h arrive, index is 1 or 8 = 9; 9 and 15 = 9, which is
                // not 15, so this throws, naming y and w as missing.
                throwMissingFieldException(index, 15, descriptor)
            }

            return PeltedorAdLayer(
                x = x,
                y = y,
                w = w,
                h = h
            ).also {
                // Bit 16 is set only when element 4 was read. Without it, adView keeps its
                // property default of null.
                if ((index and 16) != 0) {
                    it.adView = adView
                }
            }
        }

        override fun serialize(encoder: Encoder, value: PeltedorAdLayer) {
            val descriptor = this.descriptor

            val composite = encoder.beginStructure(descriptor)

            // Base-class data is written through the same composite before element 0, so its
            // output comes before the floats.
            LayerComponent.writeSelf(value, composite, descriptor)

            composite.encodeFloatElement(descriptor, 0, value.x)
            composite.encodeFloatElement(descriptor, 1, value.y)
            composite.encodeFloatElement(descriptor, 2, value.w)
            composite.encodeFloatElement(descriptor, 3, value.h)
            // A null adView is written only when composite.shouldEncodeElementDefault(descriptor, 4) returns true;
            // otherwise the element is left out, which decoding allows because it is optional.
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.adView != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, ContextualSerializer(PeltedorAdView::class, null, emptyArray()), value.adView)
            }
            composite.endStructure(descriptor)
        }
    }
}
