/*
 * Holds a mutable set of shape, corner, gradient, stroke, rotate, scale, flip and ripple settings
 * and carries them across a Parcel. writeToParcel emits every field in one fixed order. Both
 * CREATOR.createFromParcel and the Parcel constructor read the fields back in that same order, so
 * adding, removing or reordering a field means changing all three together. equals, hashCode and
 * toString cover every field. colors builds the gradient color array from the start color, the
 * optional center color and the end color, and the no-argument constructor fills in default
 * values.
 */
package app.campaign

import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a public var, so equals and hashCode follow the current state. An instance
 * that is changed after being used as a hash map key or set element will no longer be found under
 * its old hash.
 */
class DrawableProperties(
    var shape: Int,
    var innerRadius: Int,
    var innerRadiusRatio: Float,
    var thickness: Int,
    var thicknessRatio: Float,
    var useLevelForRing: Boolean,
    var _cornerRadius: Int,
    var topLeftRadius: Int,
    var topRightRadius: Int,
    var bottomRightRadius: Int,
    var bottomLeftRadius: Int,
    var useGradient: Boolean,
    var type: Int,
    var angle: Int,
    var centerX: Float,
    var centerY: Float,
    var useCenterColor: Boolean,
    var startColor: Int,
    var centerColor: Int?,
    var endColor: Int,
    var gradientRadiusType: Int,
    var gradientRadius: Float,
    var useLevelForGradient: Boolean,
    var width: Int,
    var height: Int,
    var solidColor: Int,
    var solidColorStateList: ColorStateList?,
    var strokeWidth: Int,
    var strokeColor: Int,
    var strokeColorStateList: ColorStateList?,
    var dashWidth: Int,
    var dashGap: Int,
    var useRotate: Boolean,
    var pivotX: Float,
    var pivotY: Float,
    var fromDegrees: Float,
    var toDegrees: Float,
    var useScale: Boolean,
    var scaleLevel: Int,
    var scaleGravity: Int,
    var scaleWidth: Float,
    var scaleHeight: Float,
    var useFlip: Boolean,
    var orientation: Int,
    var useRipple: Boolean,
    var rippleColor: Int,
    var rippleColorStateList: ColorStateList?,
    var rippleRadius: Int
) : Parcelable {
    /**
     * Builds a new array on every read. It has three entries only when useCenterColor is true and
     * centerColor is non-null. For example, start 1, center 2 and end 3 give [1, 2, 3], while a
     * null centerColor gives [1, 3] even when useCenterColor is set.
     */
    val colors: IntArray
        get() {
            if (useCenterColor) {
                // Copied into a local so the null check can smart-cast it to Int; a mutable
                // property cannot be smart-cast because it could change between the check and the
                // use.
                val centerColorVar = centerColor
                if (centerColorVar != null) {
                    return intArrayOf(startColor, centerColorVar, endColor)
                }
            }
            // Reached when the center color is switched off or missing.
            return intArrayOf(startColor, endColor)
        }

    /**
     * Value equality over all properties, checked in constructor order; it returns false at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference matches at once, without comparing the fields.
        if (this === other) return true
        // An is check, so an instance of a subclass also passes this step.
        if (other !is DrawableProperties) return false
        if (shape != other.shape) return false
        if (innerRadius != other.innerRadius) return false
        if (innerRadiusRatio != other.innerRadiusRatio) return false
        if (thickness != other.thickness) return false
        if (thicknessRatio != other.thicknessRatio) return false
        if (useLevelForRing != other.useLevelForRing) return false
        if (_cornerRadius != other._cornerRadius) return false
        if (topLeftRadius != other.topLeftRadius) return false
        if (topRightRadius != other.topRightRadius) return false
        if (bottomRightRadius != other.bottomRightRadius) return false
        if (bottomLeftRadius != other.bottomLeftRadius) return false
        if (useGradient != other.useGradient) return false
        if (type != other.type) return false
        if (angle != other.angle) return false
        if (centerX != other.centerX) return false
        if (centerY != other.centerY) return false
        if (useCenterColor != other.useCenterColor) return false
        if (startColor != other.startColor) return false
        // Int? values compare by value, and two nulls count as equal.
        if (centerColor != other.centerColor) return false
        if (endColor != other.endColor) return false
        if (gradientRadiusType != other.gradientRadiusType) return false
        if (gradientRadius != other.gradientRadius) return false
        if (useLevelForGradient != other.useLevelForGradient) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (solidColor != other.solidColor) return false
        // Two null lists match; non-null lists compare through ColorStateList's own equals.
        if (solidColorStateList != other.solidColorStateList) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeColor != other.strokeColor) return false
        if (strokeColorStateList != other.strokeColorStateList) return false
        if (dashWidth != other.dashWidth) return false
        if (dashGap != other.dashGap) return false
        if (useRotate != other.useRotate) return false
        if (pivotX != other.pivotX) return false
        if (pivotY != other.pivotY) return false
        if (fromDegrees != other.fromDegrees) return false
        if (toDegrees != other.toDegrees) return false
        if (useScale != other.useScale) return false
        if (scaleLevel != other.scaleLevel) return false
        if (scaleGravity != other.scaleGravity) return false
        if (scaleWidth != other.scaleWidth) return false
        if (scaleHeight != other.scaleHeight) return false
        if (useFlip != other.useFlip) return false
        if (orientation != other.orientation) return false
        if (useRipple != other.useRipple) return false
        if (rippleColor != other.rippleColor) return false
        if (rippleColorStateList != other.rippleColorStateList) return false
        if (rippleRadius != other.rippleRadius) return false
        // Reached only when every property matched.
        return true
    }

    /**
     * Combines the same fields that equals checks, multiplying by 31 at each step, so equal
     * instances get equal hashes. Booleans add 1 or 0, nullable fields add 0 when null, and floats
     * use Float.hashCode. For example, shape 1 and innerRadius 2 give 31*1+2 = 33 after the second
     * step. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = shape
        result = 31 * result + innerRadius
        result = 31 * result + innerRadiusRatio.hashCode()
        result = 31 * result + thickness
        result = 31 * result + thicknessRatio.hashCode()
        result = 31 * result + (if (useLevelForRing) 1 else 0)
        result = 31 * result + _cornerRadius
        result = 31 * result + topLeftRadius
        result = 31 * result + topRightRadius
        result = 31 * result + bottomRightRadius
        result = 31 * result + bottomLeftRadius
        result = 31 * result + (if (useGradient) 1 else 0)
        result = 31 * result + type
        result = 31 * result + angle
        result = 31 * result + centerX.hashCode()
        result = 31 * result + centerY.hashCode()
        result = 31 * result + (if (useCenterColor) 1 else 0)
        result = 31 * result + startColor
        // A null center color adds 0, in the same way as the absent state lists below.
        result = 31 * result + (centerColor?.hashCode() ?: 0)
        result = 31 * result + endColor
        result = 31 * result + gradientRadiusType
        result = 31 * result + gradientRadius.hashCode()
        result = 31 * result + (if (useLevelForGradient) 1 else 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + solidColor
        result = 31 * result + (solidColorStateList?.hashCode() ?: 0)
        result = 31 * result + strokeWidth
        result = 31 * result + strokeColor
        result = 31 * result + (strokeColorStateList?.hashCode() ?: 0)
        result = 31 * result + dashWidth
        result = 31 * result + dashGap
        result = 31 * result + (if (useRotate) 1 else 0)
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + fromDegrees.hashCode()
        result = 31 * result + toDegrees.hashCode()
        result = 31 * result + (if (useScale) 1 else 0)
        result = 31 * result + scaleLevel
        result = 31 * result + scaleGravity
        result = 31 * result + scaleWidth.hashCode()
        result = 31 * result + scaleHeight.hashCode()
        result = 31 * result + (if (useFlip) 1 else 0)
        result = 31 * result + orientation
        result = 31 * result + (if (useRipple) 1 else 0)
        result = 31 * result + rippleColor
        result = 31 * result + (rippleColorStateList?.hashCode() ?: 0)
        result = 31 * result + rippleRadius
        return result
    }

    /**
     * Prints every field as name=value in declaration order; nullable fields print as null.
     */
    override fun toString(): String {
        return "DrawableProperties(" +
                "shape=$shape, " +
                "innerRadius=$innerRadius, " +
                "innerRadiusRatio=$innerRadiusRatio, " +
                "thickness=$thickness, " +
                "thicknessRatio=$thicknessRatio, " +
                "useLevelForRing=$useLevelForRing, " +
                "_cornerRadius=$_cornerRadius, " +
                "topLeftRadius=$topLeftRadius, " +
                "topRightRadius=$topRightRadius, " +
                "bottomRightRadius=$bottomRightRadius, " +
                "bottomLeftRadius=$bottomLeftRadius, " +
                "useGradient=$useGradient, " +
                "type=$type, " +
                "angle=$angle, " +
                "centerX=$centerX, " +
                "centerY=$centerY, " +
                "useCenterColor=$useCenterColor, " +
                "startColor=$startColor, " +
                "centerColor=$centerColor, " +
                "endColor=$endColor, " +
                "gradientRadiusType=$gradientRadiusType, " +
                "gradientRadius=$gradientRadius, " +
                "useLevelForGradient=$useLevelForGradient, " +
                "width=$width, " +
                "height=$height, " +
                "solidColor=$solidColor, " +
                "solidColorStateList=$solidColorStateList, " +
                "strokeWidth=$strokeWidth, " +
                "strokeColor=$strokeColor, " +
                "strokeColorStateList=$strokeColorStateList, " +
                "dashWidth=$dashWidth, " +
                "dashGap=$dashGap, " +
                "useRotate=$useRotate, " +
                "pivotX=$pivotX, " +
                "pivotY=$pivotY, " +
                "fromDegrees=$fromDegrees, " +
                "toDegrees=$toDegrees, " +
                "useScale=$useScale, " +
                "scaleLevel=$scaleLevel, " +
                "scaleGravity=$scaleGravity, " +
                "scaleWidth=$scaleWidth, " +
                "scaleHeight=$scaleHeight, " +
                "useFlip=$useFlip, " +
                "orientation=$orientation, " +
                "useRipple=$useRipple, " +
                "rippleColor=$rippleColor, " +
                "rippleColorStateList=$rippleColorStateList, " +
                "rippleRadius=$rippleRadius" +
                ")"
    }

    /**
     * Writes all fields in constructor order. The readers in CREATOR and in the Parcel constructor
     * depend on this exact sequence and on the type of each write, and one mismatched read shifts
     * every later field. Booleans go out as a single byte, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shape)
        parcel.writeInt(innerRadius)
        parcel.writeFloat(innerRadiusRatio)
        parcel.writeInt(thickness)
        parcel.writeFloat(thicknessRatio)
        parcel.writeByte(if (useLevelForRing) 1 else 0)
        parcel.writeInt(_cornerRadius)
        parcel.writeInt(topLeftRadius)
        parcel.writeInt(topRightRadius)
        parcel.writeInt(bottomRightRadius)
        parcel.writeInt(bottomLeftRadius)
        parcel.writeByte(if (useGradient) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(angle)
        parcel.writeFloat(centerX)
        parcel.writeFloat(centerY)
        parcel.writeByte(if (useCenterColor) 1 else 0)
        parcel.writeInt(startColor)
        // writeValue records the type along with the value, so a null center color comes back as
        // null; writeInt could not carry a null.
        parcel.writeValue(centerColor)
        parcel.writeInt(endColor)
        parcel.writeInt(gradientRadiusType)
        parcel.writeFloat(gradientRadius)
        parcel.writeByte(if (useLevelForGradient) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(solidColor)
        // writeParcelable also records null, so an absent state list reads back as null. The flags
        // are passed on to the ColorStateList.
        parcel.writeParcelable(solidColorStateList, flags)
        parcel.writeInt(strokeWidth)
        parcel.writeInt(strokeColor)
        parcel.writeParcelable(strokeColorStateList, flags)
        parcel.writeInt(dashWidth)
        parcel.writeInt(dashGap)
        parcel.writeByte(if (useRotate) 1 else 0)
        parcel.writeFloat(pivotX)
        parcel.writeFloat(pivotY)
        parcel.writeFloat(fromDegrees)
        parcel.writeFloat(toDegrees)
        parcel.writeByte(if (useScale) 1 else 0)
        parcel.writeInt(scaleLevel)
        parcel.writeInt(scaleGravity)
        parcel.writeFloat(scaleWidth)
        parcel.writeFloat(scaleHeight)
        parcel.writeByte(if (useFlip) 1 else 0)
        parcel.writeInt(orientation)
        parcel.writeByte(if (useRipple) 1 else 0)
        parcel.writeInt(rippleColor)
        parcel.writeParcelable(rippleColorStateList, flags)
        // Last field in the sequence; both readers end with this same Int read.
        parcel.writeInt(rippleRadius)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawableProperties> = object : Parcelable.Creator<DrawableProperties> {
            // Reads the fields in the same order and with the same types as writeToParcel. It
            // collects them in locals and calls the primary constructor once at the end.
            override fun createFromParcel(parcel: Parcel): DrawableProperties {
                val shape = parcel.readInt()
                val innerRadius = parcel.readInt()
                val innerRadiusRatio = parcel.readFloat()
                val thickness = parcel.readInt()
                val thicknessRatio = parcel.readFloat()
                // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
                val useLevelForRing = parcel.readByte() != 0.toByte()
                val cornerRadius = parcel.readInt()
                val topLeftRadius = parcel.readInt()
                val topRightRadius = parcel.readInt()
                val bottomRightRadius = parcel.readInt()
                val bottomLeftRadius = parcel.readInt()
                val useGradient = parcel.readByte() != 0.toByte()
                val type = parcel.readInt()
                val angle = parcel.readInt()
                val centerX = parcel.readFloat()
                val centerY = parcel.readFloat()
                val useCenterColor = parcel.readByte() != 0.toByte()
                val startColor = parcel.readInt()
                // readValue returns the boxed value or null. The safe cast gives null instead of
                // throwing if the stored value is not an Int.
                val centerColor = parcel.readValue(Int::class.java.classLoader) as? Int?
                val endColor = parcel.readInt()
                val gradientRadiusType = parcel.readInt()
                val gradientRadius = parcel.readFloat()
                val useLevelForGradient = parcel.readByte() != 0.toByte()
                val width = parcel.readInt()
                val height = parcel.readInt()
                val solidColor = parcel.readInt()
                // Null when a null list was written.
                val solidColorStateList = parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader)
                val strokeWidth = parcel.readInt()
                val strokeColor = parcel.readInt()
                val strokeColorStateList = parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader)
                val dashWidth = parcel.readInt()
                val dashGap = parcel.readInt()
                val useRotate = parcel.readByte() != 0.toByte()
                val pivotX = parcel.readFloat()
                val pivotY = parcel.readFloat()
                val fromDegrees = parcel.readFloat()
                val toDegrees = parcel.readFloat()
                val useScale = parcel.readByte() != 0.toByte()
                val scaleLevel = parcel.readInt()
                val scaleGravity = parcel.readInt()
                val scaleWidth = parcel.readFloat()
                val scaleHeight = parcel.readFloat()
                val useFlip = parcel.readByte() != 0.toByte()
                val orientation = parcel.readInt()
                val useRipple = parcel.readByte() != 0.toByte()
                val rippleColor = parcel.readInt()
                val rippleColorStateList = parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader)
                val rippleRadius = parcel.readInt()
                // The local cornerRadius fills the _cornerRadius property.
                return DrawableProperties(shape, innerRadius, innerRadiusRatio, thickness, thicknessRatio, useLevelForRing, cornerRadius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, useGradient, type, angle, centerX, centerY, useCenterColor, startColor, centerColor, endColor, gradientRadiusType, gradientRadius, useLevelForGradient, width, height, solidColor, solidColorStateList, strokeWidth, strokeColor, strokeColorStateList, dashWidth, dashGap, useRotate, pivotX, pivotY, fromDegrees, toDegrees, useScale, scaleLevel, scaleGravity, scaleWidth, scaleHeight, useFlip, orientation, useRipple, rippleColor, rippleColorStateList, rippleRadius)
            }

            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<DrawableProperties?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Delegates to the Int constructor with 0, so both constructors give identical defaults.
     */
    constructor() : this(0)

    // Creates an instance with the default drawable values; the argument is not used.
    constructor(unused: Int) : this(
        0,
        -1,
        9.0f,
        -1,
        3.0f,
        false,
        0,
        0,
        0,
        0,
        0,
        false,
        1,
        0,
        0.5f,
        0.5f,
        false,
        -4560696,
        null,
        Int.MAX_VALUE,
        1,
        0.5f,
        false,
        -1,
        -1,
        0,
        null,
        0,
        -12303292,
        null,
        0,
        0,
        false,
        0.5f,
        0.5f,
        0.0f,
        0.0f,
        false,
        10000,
        17,
        0.0f,
        0.0f,
        false,
        0,
        false,
        -4560696,
        null,
        -1
    )

    /**
     * Reads the same sequence as CREATOR.createFromParcel, but inline. Kotlin evaluates arguments
     * left to right, so the reads happen in parameter order, which matches writeToParcel. Any
     * change to the field list must be mirrored here as well.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int?,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader),
        parcel.readInt()
    )
}
