/*
 * Holds mutable settings for a vector text view. Each side's icon can be given as a resource id or
 * as a Drawable, alongside layout direction, content description, padding, icon size, tint and
 * size resources. Every field defaults to null, false or an empty description. The hand-written
 * equals, hashCode and toString each cover all 18 constructor fields in declaration order. A new
 * field must be added to all three, or equal objects could hash differently.
 */
package uikit.vectortext

import android.graphics.drawable.Drawable

/**
 * Most fields are var. Changing one after an instance is stored in a hash set or used as a map key
 * changes its hash code, and the entry can no longer be found. Only compoundDrawablePadding,
 * iconWidth and iconHeight are read-only.
 */
class VectorTextViewParams(
    var drawableStartRes: Int? = null,

    var drawableEndRes: Int? = null,

    var drawableBottomRes: Int? = null,

    var drawableTopRes: Int? = null,

    var drawableStart: Drawable? = null,

    var drawableEnd: Drawable? = null,

    var drawableBottom: Drawable? = null,

    var drawableTop: Drawable? = null,

    var isRtlLayout: Boolean = false,

    var contentDescription: CharSequence = "",

    val compoundDrawablePadding: Int? = null,

    val iconWidth: Int? = null,

    val iconHeight: Int? = null,

    var compoundDrawablePaddingRes: Int? = null,

    var tintColor: Int? = null,

    var widthRes: Int? = null,

    var heightRes: Int? = null,

    var squareSizeRes: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        // The same reference skips the field-by-field check.
        if (this === other) return true
        // Returns false for null and for any value that is not a VectorTextViewParams.
        if (other !is VectorTextViewParams) return false

        // The Drawables and contentDescription are compared with their own equals. Two separately
        // loaded drawables of the same image, or equal text held in different CharSequence types,
        // may therefore compare unequal.
        return this.drawableStartRes == other.drawableStartRes &&
                this.drawableEndRes == other.drawableEndRes &&
                this.drawableBottomRes == other.drawableBottomRes &&
                this.drawableTopRes == other.drawableTopRes &&
                this.drawableStart == other.drawableStart &&
                this.drawableEnd == other.drawableEnd &&
                this.drawableBottom == other.drawableBottom &&
                this.drawableTop == other.drawableTop &&
                this.isRtlLayout == other.isRtlLayout &&
                this.contentDescription == other.contentDescription &&
                this.compoundDrawablePadding == other.compoundDrawablePadding &&
                this.iconWidth == other.iconWidth &&
                this.iconHeight == other.iconHeight &&
                this.compoundDrawablePaddingRes == other.compoundDrawablePaddingRes &&
                this.tintColor == other.tintColor &&
                this.widthRes == other.widthRes &&
                this.heightRes == other.heightRes &&
                this.squareSizeRes == other.squareSizeRes
    }

    override fun hashCode(): Int {
        // Nullable fields hash through Kotlin's Any?.hashCode, which gives 0 for null, and an Int
        // hashes to its own value. Example: drawableStartRes = 1 and drawableEndRes = 2 give 1
        // here and 31 * 1 + 2 = 33 on the next line. Overflow wraps silently.
        var result = this.drawableStartRes.hashCode()
        result = 31 * result + this.drawableEndRes.hashCode()
        result = 31 * result + this.drawableBottomRes.hashCode()
        result = 31 * result + this.drawableTopRes.hashCode()
        result = 31 * result + this.drawableStart.hashCode()
        result = 31 * result + this.drawableEnd.hashCode()
        result = 31 * result + this.drawableBottom.hashCode()
        result = 31 * result + this.drawableTop.hashCode()
        // The flag adds 1 for true and 0 for false.
        result = 31 * result + (if (this.isRtlLayout) 1 else 0)
        result = 31 * result + this.contentDescription.hashCode()
        result = 31 * result + this.compoundDrawablePadding.hashCode()
        result = 31 * result + this.iconWidth.hashCode()
        result = 31 * result + this.iconHeight.hashCode()
        result = 31 * result + this.compoundDrawablePaddingRes.hashCode()
        result = 31 * result + this.tintColor.hashCode()
        result = 31 * result + this.widthRes.hashCode()
        result = 31 * result + this.heightRes.hashCode()
        result = 31 * result + this.squareSizeRes.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every field as name=value in declaration order, and null fields print as null.
        return "VectorTextViewParams(" +
                "drawableStartRes=${this.drawableStartRes}, " +
                "drawableEndRes=${this.drawableEndRes}, " +
                "drawableBottomRes=${this.drawableBottomRes}, " +
                "drawableTopRes=${this.drawableTopRes}, " +
                "drawableStart=${this.drawableStart}, " +
                "drawableEnd=${this.drawableEnd}, " +
                "drawableBottom=${this.drawableBottom}, " +
                "drawableTop=${this.drawableTop}, " +
                "isRtlLayout=${this.isRtlLayout}, " +
                "contentDescription=${this.contentDescription}, " +
                "compoundDrawablePadding=${this.compoundDrawablePadding}, " +
                "iconWidth=${this.iconWidth}, " +
                "iconHeight=${this.iconHeight}, " +
                "compoundDrawablePaddingRes=${this.compoundDrawablePaddingRes}, " +
                "tintColor=${this.tintColor}, " +
                "widthRes=${this.widthRes}, " +
                "heightRes=${this.heightRes}, " +
                "squareSizeRes=${this.squareSizeRes})"
    }
}
