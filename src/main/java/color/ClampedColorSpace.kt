/*
 * Defines a D65 color space that keeps each of three components within -2 to 2, matching getMin
 * and getMax, before packing or converting them.
 */
package color

import app.graphics.ColorUtils

class ClampedColorSpace(name: String, id: Int) :
    ColorSpace(name, Illuminant.D65, id, null) {
    override fun clampVectorInPlace(v: FloatArray): FloatArray {
        v[0] = clamp(v[0])
        v[1] = clamp(v[1])
        v[2] = clamp(v[2])
        return v
    }

    /**
     * Like clampVectorInPlace, it writes into v and returns the same array.
     */
    override fun clampVector(v: FloatArray): FloatArray {
        v[0] = clamp(v[0])
        v[1] = clamp(v[1])
        v[2] = clamp(v[2])
        return v
    }

    override fun getMax(component: Int) = 2.0f

    // The clamped first component goes into the high 32 bits, the second into the low 32 bits.
    override fun packPair(x: Float, y: Float, z: Float) =
        (clamp(x).toRawBits().toLong() and 0xFFFFFFFF shl 32) or
                (clamp(y).toRawBits().toLong() and 0xFFFFFFFF)

    override fun clampThird(x: Float, y: Float, z: Float) = clamp(z)

    override fun getMin(component: Int) = -2.0f
    /**
     * Only x, y and z are clamped; w passes to ColorUtils.convert unchanged.
     */
    override fun convert(x: Float, y: Float, z: Float, w: Float, colorSpace: ColorSpace) =
        ColorUtils.convert(clamp(x), clamp(y), clamp(z), w, colorSpace)

    /**
     * For example, 3.5 becomes 2.0, -2.7 becomes -2.0 and 0.4 stays 0.4.
     */
    fun clamp(x: Float) = x.coerceIn(-2.0f, 2.0f)
}
