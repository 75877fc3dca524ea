package lornemex

import ac0.g1_2
import ac0.h1_2

import com.fentavio.peltedor.ad.PeltedorAdView

import kotlinx.serialization.UnknownFieldException

@wb0.i_2
data class PeltedorAdLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
) : LayerComponent() {

    // Not part of equals/hashCode/toString/copy; optional when serialized.
    var adView: PeltedorAdView? = null

    object Serializer : ac0.d0_2<PeltedorAdLayer> {

        override val descriptor: yb0.f_2 = h1_2("com.fentavio.peltedor.data.PeltedorAdLayer", this, 5).apply {
            l("x", false)
            l("y", false)
            l("w", false)
            l("h", false)
            l("adView", true)
        }

        override fun childSerializers(): Array<wb0.c_2<*>> {
            // Order must match the descriptor indices 0 to 4.
            return arrayOf(
                ac0.c0_2.a,
                ac0.c0_2.a,
                ac0.c0_2.a,
                ac0.c0_2.a,
                xb0.a_2.u(wb0.a_2(PeltedorAdView::class, null, emptyArray()))
            )
        }

        override fun deserialize(decoder: zb0.e_2): PeltedorAdLayer {
            val descriptor = this.descriptor

            val composite = decoder.b(descriptor)

            var x = 0f
            var y = 0f
            var w = 0f
            var h = 0f
            var adView: PeltedorAdView? = null

            val decodeSequentially = composite.n()
            // Bit mask of the elements that were read
            var index = 0

            if (decodeSequentially) {
                x = composite.C(descriptor, 0)
                y = composite.C(descriptor, 1)
                w = composite.C(descriptor, 2)
                h = composite.C(descriptor, 3)
                adView = composite.f(descriptor, 4, wb0.a_2(PeltedorAdView::class, null, emptyArray()), null)
                // Sets bits 0 to 4, marking all five elements as read, so adView is assigned below
                // even when it decoded as null.
                index = 31
            } else {
                loop@ while (true) {
                    // Index -1 ends the loop; any index beyond 4 is rejected.
                    when (val i = composite.e(descriptor)) {
                        0 -> {
                            x = composite.C(descriptor, 0)
                            index = index or 1
                        }
                        1 -> {
                            y = composite.C(descriptor, 1)
                            index = index or 2
                        }
                        2 -> {
                            w = composite.C(descriptor, 2)
                            index = index or 4
                        }
                        3 -> {
                            h = composite.C(descriptor, 3)
                            index = index or 8
                        }
                        4 -> {
                            adView = composite.f(descriptor, 4, wb0.a_2(PeltedorAdView::class, null, emptyArray()), adView)
                            index = index or 16
                        }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            composite.c(descriptor)

            // x, y, w and h are required
            if (15 != (index and 15)) {
                g1_2.b(index, 15, descriptor)
            }

            return PeltedorAdLayer(
                x = x,
                y = y,
                w = w,
                h = h
            ).also {
                // adView is outside the constructor, so it is set only when element 4 was present
                // and otherwise stays null.
                if ((index and 16) != 0) {
                    it.adView = adView
                }
            }
        }

        override fun serialize(encoder: zb0.f_2, value: PeltedorAdLayer) {
            val descriptor = this.descriptor

            val composite = encoder.b(descriptor)

            // Superclass state is written before this class's own elements.
            LayerComponent.writeSelf(value, composite, descriptor)

            composite.z(descriptor, 0, value.x)
            composite.z(descriptor, 1, value.y)
            composite.z(descriptor, 2, value.w)
            composite.z(descriptor, 3, value.h)
            // A null adView is written only when composite.m(descriptor, 4) returns true;
            // otherwise the element is left out, which decoding allows because it is optional.
            if (composite.m(descriptor, 4) || value.adView != null) {
                composite.r(descriptor, 4, wb0.a_2(PeltedorAdView::class, null, emptyArray()), value.adView)
            }
            composite.c(descriptor)
        }
    }
}
